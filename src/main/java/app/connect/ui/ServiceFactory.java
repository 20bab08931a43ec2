package app.connect.ui;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.platforminfo.UserAgentPublisher;

import app.ads.ConsentFormLogger;

import java.util.concurrent.Executor;

/**
 * Kind 4 returns value unchanged. Every other kind builds a new object and casts value to Qualified
 * for container.get, so value must then be a Qualified or the cast throws.
 */
public final class ServiceFactory implements ComponentFactory<Object>, ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final int kind;
    public final Object value;

    public ServiceFactory(int type, Object data) {
        this.kind = type;
        this.value = data;
    }

    @Override
    public Object create(ComponentContainer container) {
        switch (kind) {
            case 4:
                return value;
            default: {
                Context context = container.get(Context.class);
                FirebaseApp app = container.get(FirebaseApp.class);

                return new DefaultHeartBeatController(context, app.getPersistenceKey(),
                        container.setOf(Qualified.unqualified(HeartBeatConsumer.class)),
                        container.getProvider(UserAgentPublisher.class), (Executor) container.get((Qualified) value));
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
