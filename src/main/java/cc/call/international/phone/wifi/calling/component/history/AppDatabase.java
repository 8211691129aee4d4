package cc.call.international.phone.wifi.calling.component.history;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cc.call.international.phone.wifi.calling.utils.AppUtil;

public abstract class AppDatabase extends RoomDatabase {

	/**
	 * volatile makes a fully built instance visible to other threads for the double-checked
	 * locking below. The second null check inside the lock stops two threads from both building
	 * one.
	 */
	private static volatile AppDatabase instance;

	public abstract CallHistoryDao callHistoryDao();

	public static AppDatabase getInstance() {
		if (instance == null) {
			synchronized (AppDatabase.class) {
				if (instance == null)
					instance = Room.databaseBuilder(AppUtil.getContext(), AppDatabase.class, "cc_call_call_record").build();
			}
		}
		return instance;
	}

	public static void destroyInstance() {
		// Only the reference is cleared, so the next getInstance builds a new database object.
		instance = null;
	}

	@Override
	public void clearAllTables() {
	}

	@Override
	protected InvalidationTracker createInvalidationTracker() {
		return null;
	}

	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
		return null;
	}

}
