/*
 * Requests Google Mobile Ads query info for an ad type and sends the result to the mediation
 * listener and callback. generate derives a key from the AdType through the inherited generateKey,
 * then calls generateForKey. generateForKey builds a fresh AdRequest from the factory and wraps
 * the listener and callback in an AdCallbackAdapter. It puts that adapter in a SignalQueryCallback
 * together with the key and passes it to QueryInfo.generate, which reports back later through that
 * callback.
 */
package ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import com.adkit.mediation.adapter.common.AdListener;
import com.adkit.mediation.adapter.common.format.AdType;
import com.adkit.mediation.adapter.common.signal.AbstractAdGenerator;
import com.adkit.mediation.adapter.common.signal.AdCallback;
import com.adkit.mediation.adapter.common.signal.AdCallbackAdapter;
import com.adkit.mediation.adapter.common.signal.AdSignalListener;
import com.adkit.mediation.adapter.ads.request.AdRequestFactory;

/**
 * Provides query info for an ad
 */
public class AdQueryProvider extends AbstractAdGenerator implements AdSignalListener {
    /**
     * Set in the constructor; generateForKey asks it for a new AdRequest on every call.
     */
    public AdRequestFactory adRequestFactory;

    /**
     * Instantiates a new Query provider.
     *
     * @param adRequestFactory the ad request factory
     */
    public AdQueryProvider(AdRequestFactory adRequestFactory) {
        this.adRequestFactory = adRequestFactory;
    }

    @Override
    public void generate(Context context, AdType adType, AdListener listener, AdCallback callback) {
        String key = generateKey(adType);
        generateForKey(context, key, adType, listener, callback);
    }

    @Override
    public void generateForKey(Context context, String key, AdType adType, AdListener listener, AdCallback callback) {
        AdRequest adRequest = adRequestFactory.createRequest();
        SignalQueryCallback signalQueryCallback = new SignalQueryCallback(
                key,
                new AdCallbackAdapter<>(listener, callback));

        // The call returns at once; success or failure arrives later in SignalQueryCallback, which
        // hands the key back with the query.
        QueryInfo.generate(context, toAdFormat(adType), adRequest, signalQueryCallback);
    }

    /**
     * Only BANNER, INTERSTITIAL and REWARDED map to a matching AdFormat; every other AdType falls
     * to AdFormat.UNKNOWN, and a null adType throws in the switch.
     */
    public AdFormat toAdFormat(AdType adType) {
        switch(adType) {
            case BANNER: return AdFormat.BANNER;
            case INTERSTITIAL: return AdFormat.INTERSTITIAL;
            case REWARDED: return AdFormat.REWARDED;
            default: return AdFormat.UNKNOWN;
        }
    }
}
