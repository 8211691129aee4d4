/*
 * Event object that carries a message key and an update flag. The flag stays false when the
 * one-argument constructor is used.
 */
package cc.call.international.phone.wifi.calling.component.event;

public class UpdateMsg {
    private String message;
    private boolean isUpdate;

    public UpdateMsg(String message) {
        this.message = message;
    }

    public UpdateMsg(String message, boolean isUpdate) {
        this.message = message;
        this.isUpdate = isUpdate;
    }

    public String getMsg() {
        return message;
    }

    /**
     * The boolean field is boxed on return, so this method never returns null.
     */
    public Boolean getUpdate() {
        return isUpdate;
    }


}
