/*
 * Adapts the SDK's query-info callback to an AdQueryCallback. A failure forwards the error string
 * unchanged, and a success forwards the stored unitId with the query string and the full
 * QueryInfo.
 */
package ads.query;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;
import com.adkit.mediation.adapter.common.signal.AdQueryCallback;

/**
 * Wraps a signal callback.
 */
public class SignalQueryCallback extends QueryInfoGenerationCallback {
    public String unitId;
    public AdQueryCallback callback;

    public SignalQueryCallback(String unitId, AdQueryCallback callback) {
        this.unitId = unitId;
        this.callback = callback;
    }

    @Override
    public void onFailure(String error) {
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        // unitId is the key given at construction, so the receiver can match this result to the
        // request that produced it.
        callback.onQueryReady(unitId, queryInfo.getQuery(), queryInfo);
    }
}
