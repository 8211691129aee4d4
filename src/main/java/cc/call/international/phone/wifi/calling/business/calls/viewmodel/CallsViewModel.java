/*
 * Supplies call-history records to the UI as LiveData. getCallHistory builds a new
 * CallHistoryRepository on every call and returns that repository's getAllRecords result.
 */
package cc.call.international.phone.wifi.calling.business.calls.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import cc.call.international.phone.wifi.calling.component.history.AppDatabase;
import cc.call.international.phone.wifi.calling.component.history.CallHistoryDao;
import cc.call.international.phone.wifi.calling.component.history.CallHistoryRepository;
import cc.call.international.phone.wifi.calling.component.history.RecordBean;

import java.util.List;

public class CallsViewModel extends ViewModel {
    private CallHistoryDao historyDao;

    public CallsViewModel() {
        historyDao = AppDatabase.getInstance().callHistoryDao();

    }


    /**
     * Each call creates its own repository, so callers should observe the LiveData from one call
     * rather than calling this again on every refresh.
     */
    public LiveData<List<RecordBean>> getCallHistory() {
        CallHistoryRepository repository = new CallHistoryRepository();
        return repository.getAllRecords();
    }
}
