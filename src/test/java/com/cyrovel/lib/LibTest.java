/*
 * Checks the library's helpers without the server, under Robolectric so a real Context is
 * available. The helpers cover string checks and conversions, encryption with a generated key, the
 * file cache, price formatting and views, and parsing of server JSON into entities. Each test
 * feeds edge inputs and checks the exact result.
 */
package com.cyrovel.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.cyrovel.lib.entity.home.ItemBase;
import com.cyrovel.lib.entity.product.Item;
import com.cyrovel.lib.framework.cache.MyFileCache;
import com.cyrovel.lib.framework.widget.PriceTextView;
import com.cyrovel.lib.util.DotNetDateDeserializer;
import com.cyrovel.lib.util.EncryptData;
import com.cyrovel.lib.util.PriceUtil;
import com.cyrovel.lib.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LibTest {

    @Test
    public void stringChecks() {
        // null and "" count as empty, but a single space does not.
        assertTrue(StringUtil.isEmpty(null) && StringUtil.isEmpty("") && !StringUtil.isEmpty(" "));
        assertTrue(StringUtil.isEMail("sam.lee+1@mail.example.com"));
        assertFalse(StringUtil.isEMail("sam@mail") || StringUtil.isEMail("sam mail.com"));
        assertTrue(StringUtil.isZipCode("12345") && StringUtil.isZipCode("12345-6789"));
        // Nine digits without the hyphen are rejected here, though resetZipCode turns "123456789"
        // into the hyphen form.
        assertFalse(StringUtil.isZipCode("1234") || StringUtil.isZipCode("123456789") || StringUtil.isZipCode("12345-67"));
        assertTrue(StringUtil.isNumber("0123"));
        assertFalse(StringUtil.isNumber("12a") || StringUtil.isNumber(""));
        assertTrue(StringUtil.isExcludeChineseChars("12 Main St."));
        assertFalse(StringUtil.isExcludeChineseChars("Main\n街"));
        assertTrue(StringUtil.isUrl("https://shop.example/deal?id=1"));
        assertFalse(StringUtil.isUrl("campaign 12"));
        assertTrue(StringUtil.isFloat("12.5") && StringUtil.isFloat(".50") && StringUtil.isFloat("-3"));
        // isFloat takes a leading dot or sign but no "$" or thousands comma, while isPrice takes
        // both and a minus before the "$".
        assertFalse(StringUtil.isFloat("$12.50") || StringUtil.isFloat("1,299"));
        assertTrue(StringUtil.isPrice("$1,299") && StringUtil.isPrice("-$5.99"));
        assertFalse(StringUtil.isPrice("5,245 pieces"));
    }

    @Test
    public void stringConversions() throws Exception {
        assertEquals("$12.50", StringUtil.priceToString(12.5f));
        assertEquals(1234.56f, StringUtil.stringToPrice("$1,234.56"), 0.001f);
        // The "." delimiter is taken literally, so "0.99" gives "0" and "99", and a string without
        // the delimiter gives one element.
        assertArrayEquals(new String[] {"0", "99"}, StringUtil.stringToken("0.99", "."));
        assertArrayEquals(new String[] {"Sam"}, StringUtil.stringToken("Sam", " "));
        // The key is looked up in lower case ("PayerID" as "payerid"), and the value comes back
        // URL-decoded, with %20 as a space.
        assertEquals("AB 1", StringUtil.getQueryParams("token=EC-1&PayerID=AB%201").get("payerid"));
        assertEquals("12345-6789", StringUtil.resetZipCode("123456789"));
        assertEquals("sam@mail.example.com", StringUtil.decodeBase64(StringUtil.encodeBase64("sam@mail.example.com")));
        assertNull(StringUtil.decodeBase64(null));
        // null stays null and an empty string stays empty, so neither is passed on as an error.
        assertEquals("", StringUtil.decodeBase64(""));
    }

    @Test
    public void encryptDataNeedsItsKey() throws Exception {
        String key = EncryptData.generateEncryptKey();
        String encrypted = EncryptData.encrypt("pass word", key);
        assertFalse(encrypted.contains("pass"));
        assertEquals("pass word", EncryptData.decrypt(encrypted, key));
        String decrypted;
        // A wrong key may throw or may give other text, and either way passes, since the test only
        // fails if the plain text comes back.
        try {
            decrypted = EncryptData.decrypt(encrypted, EncryptData.generateEncryptKey());
        } catch (Exception e) {
            decrypted = null;
        }
        assertNotEquals("pass word", decrypted);
    }

    @Test
    public void fileCacheOutlivesItsInstance() {
        Context context = RuntimeEnvironment.getApplication();
        MyFileCache.install(context);
        MyFileCache.getInstance().put("all sales cache key", new ArrayList<String>(Arrays.asList("deal")));
        // A key that was never stored has a modified time of 0.
        assertEquals(0, MyFileCache.getInstance().getLastModifiedTime("today deals cache key"));

        // After a second install, the entry stored before must still be found with a positive
        // time.
        MyFileCache.install(context);
        MyFileCache cache = MyFileCache.getInstance();
        assertEquals(Arrays.asList("deal"), cache.get("all sales cache key"));
        assertTrue(cache.getLastModifiedTime("all sales cache key") > 0);
        cache.remove("all sales cache key");
        assertNull(cache.get("all sales cache key"));
    }

    @Test
    public void pricesOfEveryShape() {
        Context context = RuntimeEnvironment.getApplication();
        // The cents are split off and padded, so "$12" gives "$", "12." and "00".
        assertArrayEquals(new String[] {"$", "12.", "00"}, PriceUtil.dividePrice("$12"));
        // The sign goes before the "$": "-5.50" shows as "-$5.50".
        assertEquals("-$5.50", PriceUtil.getStylingPrice18(context, "-5.50", false).toString());
        PriceTextView view = new PriceTextView(context);
        // A negative price comes first, so the check shows that a later positive price hides the
        // minus again.
        view.setPrice(-5);
        view.setPrice(5);
        assertEquals(View.GONE, view.findViewById(R.id.price_text_view_minus).getVisibility());
    }

    @Test
    public void entitiesReadWhatTheServerSends() {
        // The /Date(ms)/ form can carry a negative count: -86400000 ms is one day before the
        // epoch.
        Date before1970 = new DotNetDateDeserializer().deserialize(new JsonPrimitive("/Date(-86400000)/"), Date.class, null);
        assertEquals(-86400000L, before1970.getTime());
        ItemBase oem = new Gson().fromJson("{\"OEMMark\": true}", ItemBase.class);
        // Fields the JSON lacks read as empty strings; a null description would throw at toString.
        assertEquals("", oem.getDescription().toString() + oem.getWebDescription());
        Item item = new Gson().fromJson("{\"SupportEMail\": \"help@maker.example\"}", Item.class);
        // The manufacturer info turns the support e-mail into a mailto link.
        assertTrue(item.getManufacturerInfo().contains("href=\"mailto:help@maker.example\""));
    }
}
