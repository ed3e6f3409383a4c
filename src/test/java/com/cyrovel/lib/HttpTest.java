/*
 * Sends requests through the app's HTTP client and runs its upgrade check against the test server.
 * Each URL is built from HttpConfig's WWW host. The anonymous handlers store their callback
 * results in atomic holders, and waitUntil runs the main looper until a result is there. Both a
 * JSON answer parsed into a ClientConfig and a non-JSON answer that must end in onFailure are
 * covered.
 */
package com.cyrovel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyrovel.lib.entity.common.ClientConfig;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.manager.AppConfigManager;
import com.cyrovel.lib.util.UpgradeUtil;
import com.cyrovel.test.ServerTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class HttpTest extends ServerTest {

    @Test
    public void answerParsedIntoEntity() throws Exception {
        // The holder is final so the anonymous handler can capture it and set the result that the
        // test then reads.
        final AtomicReference<ClientConfig> config = new AtomicReference<ClientConfig>();
        NeweggHttpClient.getClient().get(HttpConfig.getWWWHost().appendPath("config").build().toString(),
                new NeweggResponseHandler<ClientConfig>(ClientConfig.class) {
                    @Override
                    public void onSuccess(ClientConfig result) {
                        config.set(result);
                    }
                });
        waitUntil(() -> config.get() != null);
        // The config route's answer is parsed into nested entities, and the first available
        // version it lists is "1.0".
        assertEquals("1.0", config.get().getVersionControl().getAvailableVersions().get(0));
        assertTrue(config.get().isEnableFlashCash());
    }

    @Test
    public void answerThatIsNotJsonFails() throws Exception {
        // This route answers with HTML for this test only, so parsing it as ClientConfig has to
        // fail.
        server.route("POST", "broken", r -> "<html>Service unavailable</html>");
        final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        final AtomicBoolean succeeded = new AtomicBoolean();
        NeweggHttpClient.getClient().postJson(HttpConfig.getWWWHost().appendPath("broken").build().toString(), null,
                new NeweggResponseHandler<ClientConfig>(ClientConfig.class) {
                    @Override
                    public void onSuccess(ClientConfig result) {
                        succeeded.set(true);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        failure.set(e);
                    }
                });
        // The wait ends on either outcome, so a wrong success fails the assertion at once instead
        // of timing out.
        waitUntil(() -> failure.get() != null || succeeded.get());
        assertTrue(failure.get() != null && !succeeded.get());
    }

    @Test
    public void upgradeCheckStoresConfigAndReleasesListener() throws Exception {
        // ServerTest clears the stored config after each test, so there is no version control
        // until the check runs.
        assertNull(AppConfigManager.getConfig().getVersionControl());
        final AtomicBoolean finished = new AtomicBoolean();
        // The listener only sets the flag, and the test waits on that flag before it reads what
        // the check stored.
        UpgradeUtil.getVersion(RuntimeEnvironment.getApplication(), () -> finished.set(true));
        waitUntil(finished::get);
        assertEquals("1.0", AppConfigManager.getConfig().getVersionControl().getClientVersion());
        assertTrue(AppConfigManager.getConfig().isEnableFlashCash());
    }
}
