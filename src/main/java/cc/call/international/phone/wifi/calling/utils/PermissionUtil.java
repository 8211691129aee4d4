/*
 * Holds the Android permission names for reading and writing contacts as shared constants.
 */
package cc.call.international.phone.wifi.calling.utils;

public class PermissionUtil {
  public static final String WRITE_CONTACTS_PERMISSION = "android.permission.WRITE_CONTACTS";
  public static final String READ_CONTACTS_PERMISSION = "android.permission.READ_CONTACTS";
}
