/*
 * Gives the UI call history as LiveData and performs writes through the DAO from the shared
 * AppDatabase. Inserts go through a background task that keeps the history to 50 entries by
 * removing the oldest row first.
 */
package cc.call.international.phone.wifi.calling.component.history;

import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CallHistoryRepository {

	private CallHistoryDao callHistoryDao = AppDatabase.getInstance().callHistoryDao();
	/**
	 * Created lazily. Every call to getAllRecords feeds this same object.
	 */
	private MutableLiveData<List<RecordBean>> list;

	public LiveData<List<RecordBean>> getAllRecords() {
		if (list == null)
			list = new MutableLiveData<>();
		// The query runs on an io thread and the value is set on the main thread, because
		// LiveData.setValue must be called there. Each call adds another subscription. The lambda
		// parameter shadows the field, so this.list names the LiveData.
		callHistoryDao.getAllByRxjava().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(list -> this.list.setValue(list));
		return list;
	}

	public void insertRecord(RecordBean recordBean) {
		new InsertAsyncTask(callHistoryDao).execute(recordBean);
	}

	public void deleteRecord(RecordBean recordBean) {
		// Runs on the caller's thread.
		callHistoryDao.delete(recordBean);
	}

	private static class InsertAsyncTask extends AsyncTask<RecordBean, Void, Void> {

		private CallHistoryDao mAsyncDao;

		InsertAsyncTask(CallHistoryDao dao) {
			mAsyncDao = dao;
		}

		@Override
		protected Void doInBackground(final RecordBean... params) {
			List<RecordBean> recordBeans = mAsyncDao.getAll();
			// The list is newest first, so its last element is the lowest uid. Example: 50 rows
			// with uids 1 to 50 lose uid 1, then the new record is added. Trimming happens only at
			// exactly 50 rows.
			if (recordBeans != null && recordBeans.size() == 50) {
				RecordBean recordBean = recordBeans.get(recordBeans.size() - 1);
				mAsyncDao.delete(recordBean);
			}
			// Only the first bean passed to execute is stored.
			mAsyncDao.insert(params[0]);
			return null;
		}
	}


}
