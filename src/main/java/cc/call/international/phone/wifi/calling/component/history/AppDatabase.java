package cc.call.international.phone.wifi.calling.component.history;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cc.call.international.phone.wifi.calling.utils.AppUtil;

public abstract class AppDatabase extends RoomDatabase {

	private static volatile AppDatabase intance;

	public abstract CallHistoryDao callHistoryDao();

	public static AppDatabase getInstance() {
		if (intance == null) {
			synchronized (AppDatabase.class) {
				if (intance == null)
					intance = Room.databaseBuilder(AppUtil.getContext(), AppDatabase.class, "cc_call_call_record").build();
			}
		}
		return intance;
	}

	public static void destroyInstance() {
		intance = null;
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
