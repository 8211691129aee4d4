/*
 * Holds one contact row: phone-book fields plus number-derived codes and formatted text that
 * ContactsListAdapter fills in while binding.
 */
package cc.call.international.phone.wifi.calling.business.contacts.bean;

public class ContactBean {
    public String photoUri;
    public String name;
    public String countryCode;
    public String phoneNum;
    public String countryNameCode;
    public String format;

    public String intelCode;
}
