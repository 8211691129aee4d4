/*
 * Reads the device's phone-number rows through the contacts provider and turns each into a
 * ContactBean with display name, number and photo URI. The query runs over phone data rows, so a
 * contact with two numbers gives two beans. Rows with a null number are skipped, and a null cursor
 * yields an empty list.
 */
package cc.call.international.phone.wifi.calling.business.contacts.viewmodel;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import androidx.lifecycle.ViewModel;

import cc.call.international.phone.wifi.calling.business.contacts.bean.ContactBean;
import cc.call.international.phone.wifi.calling.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactsViewModel extends ViewModel {

    public List<ContactBean> queryContacts() {
        List<ContactBean> list = new ArrayList<>();
        ContentResolver resolver = AppUtil.getApplication().getContentResolver();
        String[] projection = new String[]{Phone.DISPLAY_NAME, Phone.NUMBER,
                Phone.CONTACT_ID, Phone.PHOTO_URI};
        // No selection, arguments or sort order: every phone row comes back in the provider's
        // default order.
        Cursor cursor = resolver.query(Phone.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                //新建一个联系人实例
                ContactBean contact = new ContactBean();
                String username = cursor.getString(0);  //获取联系人姓名
                String phoneNumber = cursor.getString(1);//获取联系人电话号码
                cursor.getInt(2);

                String uri = cursor.getString(3);
                //将联系人姓名和电话号码组装到联系人实例
                contact.name = username;
                contact.phoneNum = phoneNumber;
                contact.photoUri = uri;

                // The bean is filled before this check but kept only when a number exists.
                if (phoneNumber != null) {
                    list.add(contact);
                }
            }
            cursor.close();
        }
        return list;
    }
}
