package cc.call.international.phone.wifi.calling.component.checkin;

public class CreditsMessage {

	private static String message;
	private static String point;

	public CreditsMessage(String message) {
		CreditsMessage.message = message;
	}

	public CreditsMessage(String message, String point) {
		CreditsMessage.message = message;
		CreditsMessage.point = point;
	}

	public String getMsg() {
		return message;
	}

	public String getPoint() {
		return point;
	}

}
