/*
 * ViewModel whose one method stores a RecordBean as a call history entry by passing it to a
 * CallHistoryRepository created anew on every call.
 */
package cc.call.international.phone.wifi.calling.business.callprocess.viewmodel;

import androidx.lifecycle.ViewModel;

import cc.call.international.phone.wifi.calling.component.history.CallHistoryRepository;
import cc.call.international.phone.wifi.calling.component.history.RecordBean;

public class CallingViewModel extends ViewModel {

    /**
     * 写入通话记录
     */
    public void addCallHistory(RecordBean bean) {
        // No repository is kept on the ViewModel, so each insert builds its own instance.
        new CallHistoryRepository().insertRecord(bean);
    }
}
