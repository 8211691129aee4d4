/*
 * Row of call history, with fields mapped to the call_history columns. A uid of 0 lets the
 * database assign the key on insert.
 */
package cc.call.international.phone.wifi.calling.component.history;

public class RecordBean {

	public int uid;

	public String intelCode;

	public String phoneNum;

	public String callDuration;

	public String callTime;

	public String countryNameCode;
}
