/*
 * Checks the routes, query strings and form bodies of the catalog, product, search, favorites and
 * place calls in WebServiceFunctions against the mock server. Most calls are checked by route
 * alone. List arguments are checked as the JSON array text that each one becomes inside a single
 * form field.
 */
package sa.eldarel.matajer.webConnection;

import static org.junit.Assert.assertEquals;
import static sa.eldarel.matajer.webConnection.WebServiceFunctions.*;

import java.util.Arrays;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import sa.eldarel.matajer.models.ProductDetails.OptionContent;

/** Catalog, product details, search and filter, favorites and places. */
public class CatalogJobsTest extends ServerTest {

    @Test
    public void catalog() throws Exception {
        signIn("tok");
        RecordedRequest request = call(l -> getHome(context, 2, l));
        // The page number goes in the query as page=N; with signIn done, the Bearer token is sent
        // too.
        assertRoute("GET home?page=2", request);
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        // The empty third argument adds nothing to the path or the query.
        assertRoute("GET products/k?page=1", call(l -> getHomeProducts(context, "k", "", 1, l)));
        // The trailing slash is part of the expected path.
        assertRoute("GET mainCategories/", call(l -> getMainCategories(context, l)));
        assertRoute("GET tradeMarks/?page=3", call(l -> getTradeMarks(context, 3, l)));
        // The argument order differs from the path: the string 5 comes first in the path, the int
        // 7 last, and page follows orderBy in the query.
        assertRoute("GET products/5/7?orderBy=price&page=1", call(l -> getProducts(context, 7, "5", 1, "price", l)));
        // The id list is sent as one field holding the JSON array [1,2].
        request = call(l -> getCategoriesTradeMarks(Arrays.asList(1, 2), context, l));
        assertRoute("POST getCategoriesTradeMarks", request);
        assertEquals(map("main_categories", "[1,2]"), form(request));
        assertRoute("GET storeContents", call(l -> getStoreContents(context, l)));
        assertRoute("GET pages", call(l -> getPages(context, l)));
    }

    @Test
    public void productDetails() throws Exception {
        assertRoute("GET product/9", call(l -> getProductDetails(context, 9, l)));
        OptionContent first = model("{\"id\":3}", OptionContent.class);
        OptionContent second = model("{\"id\":8}", OptionContent.class);
        // Only the ids of the OptionContent objects are sent, in list order: 3, then 8.
        RecordedRequest request = call(l -> getOptionsContents(context, 9, Arrays.asList(first, second), l));
        assertRoute("POST product/9/getOptionsContents", request);
        assertEquals(map("options_contents_ids", "[3,8]"), form(request));
        request = call(l -> getReservationDayPeriod(context, 9, "2026-12-20", "10:00", l));
        // The expected path ends in a bare ? while the date and time go in the form body.
        assertRoute("POST product/9/getReservationDayPeriod?", request);
        assertEquals(map("date", "2026-12-20", "time", "10:00"), form(request));
    }

    @Test
    public void searchAndFilter() throws Exception {
        // The search term goes as q; the empty third argument adds nothing.
        assertRoute("GET search?q=shoe&page=3", call(l -> getSearchResults(context, "shoe", "", 3, l)));
        // Favorites search uses the favorites route with q and orderBy, not the search route.
        assertRoute("GET favorites?q=bag&orderBy=price&page=1", call(l -> getFavsSearchResults(context, "bag", "price", 1, l)));
        // The category id goes in the query, not in the path.
        assertRoute("GET filterItems?mainCategoryId=4", call(l -> getFilterItems(4, context, l)));
        // The filter map is posted as the form, while page stays in the query.
        RecordedRequest request = call(l -> getProductsFromFilter(context, 2, map("brand", "1"), l));
        assertRoute("POST productsFilter?page=2", request);
        assertEquals(map("brand", "1"), form(request));
    }

    @Test
    public void favorites() throws Exception {
        signIn("tok");
        RecordedRequest request = call(l -> addToFavorites(context, 9, l));
        assertRoute("POST product/9/favorite", request);
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        // Adding and removing use the same path and differ only in method: POST versus DELETE.
        assertRoute("DELETE product/9/favorite", call(l -> removeFromFavorites(context, 9, l)));
        // The page comes before the context here, unlike in getHome.
        assertRoute("GET favorites?page=2", call(l -> getFavorites(2, context, l)));
    }

    @Test
    public void places() throws Exception {
        assertRoute("GET cities", call(l -> getCities(context, l)));
        // The country id goes in the path; neighborhoods take the city id in the query.
        assertRoute("GET countryCities/3", call(l -> getCountryCities(3, context, l)));
        assertRoute("GET getCityNeighborhoods?city_id=4", call(l -> getNeighborhoods(4, context, l)));
    }
}
