/*
 * Data access operations for stored call records. Both reads return all rows, either once as a
 * list or as a stream that emits again on change.
 */
package cc.call.international.phone.wifi.calling.component.history;

import io.reactivex.Flowable;

import java.util.List;

public interface CallHistoryDao {

	void insertAll(RecordBean... users);

	void insert(RecordBean recordBean);

	void delete(RecordBean recordBean);

	Flowable<List<RecordBean>> getAllByRxjava();

	List<RecordBean> getAll();
}
