package app.connect.ui;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.ads.ConsentFormLogger;

import java.util.concurrent.Executor;

/**
 * Kind 4 returns value unchanged. Every other kind builds a new object and casts value to u2.p_2
 * for container.f, so value must then be a u2.p_2 or the cast throws.
 */
public final class ServiceFactory implements u2.c_2, ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final int kind;
    public final Object value;

    public ServiceFactory(int type, Object data) {
        this.kind = type;
        this.value = data;
    }

    @Override
    public Object a(b1.a_2 container) {
        switch (kind) {
            case 4:
                return value;
            default: {
                Context context = (Context) container.b(Context.class);
                p2.g_2 settings = (p2.g_2) container.b(p2.g_2.class);

                return new y2.c_2(context, settings.c(), container.d(u2.p_2.a(y2.d_2.class)),
                        container.e(G2.b_2.class), (Executor) container.f((u2.p_2) value));
            }
        }
    }

    /**
     * Kind 1, MainActivity's UMP success listener (value is the activity): with the consent
     * information current, the consent form is loaded and shown when one is required.
     */
    @Override
    public void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired((Activity) value, formError -> {
            if (formError != null) {
                ConsentFormLogger.logFormInfo(formError);
            }
        });
    }
}
