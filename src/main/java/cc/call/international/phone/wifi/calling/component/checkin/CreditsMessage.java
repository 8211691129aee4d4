/*
 * Event object that carries a message key such as MsgLib.SIGN_IN, plus an optional point value,
 * which is null when the one-argument constructor is used.
 */
package cc.call.international.phone.wifi.calling.component.checkin;

public class CreditsMessage {

	private String message;
	private String point;

	public CreditsMessage(String message) {
		this.message = message;
	}

	public CreditsMessage(String message, String point) {
		this.message = message;
		this.point = point;
	}

	public String getMsg() {
		return message;
	}

	public String getPoint() {
		return point;
	}

}
