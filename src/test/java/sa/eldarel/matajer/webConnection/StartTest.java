package sa.eldarel.matajer.webConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import sa.eldarel.matajer.utility.MyApp;

public class StartTest extends ServerTest {

    @Test
    public void hostStartsMyAppAndACallReachesTheServer() throws Exception {
        assertTrue(context instanceof MyApp);
        RecordedRequest request = call(l -> WebServiceFunctions.getCountries(context, l));
        assertRoute("GET countries", request);
        assertEquals("application/json", request.getHeader("Accept"));
        assertEquals("ar", request.getHeader("Accept-Language"));
    }

    @Test
    public void verifyCodeUpdateMobileHandsBackTheServersJson() throws Exception {
        signIn("tok");
        Map<String, String> params = map("code", "1234");
        RecordedRequest request = call(l -> WebServiceFunctions.verifyCodeUpdateMobile(context, params, l));
        assertRoute("PUT verifyCodeUpdateMobile", request);
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        assertEquals(params, form(request));
    }
}
