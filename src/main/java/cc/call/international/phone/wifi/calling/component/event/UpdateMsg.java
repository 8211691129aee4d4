package cc.call.international.phone.wifi.calling.component.event;

public class UpdateMsg {
    private static String message;
    private static boolean isUpdate;

    public UpdateMsg(String message) {
        UpdateMsg.message = message;
    }

    public UpdateMsg(String message, boolean isUpdate) {
        UpdateMsg.message = message;
        UpdateMsg.isUpdate = isUpdate;
    }

    public String getMsg() {
        return message;
    }

    public Boolean getUpdate() {
        return isUpdate;
    }


}
