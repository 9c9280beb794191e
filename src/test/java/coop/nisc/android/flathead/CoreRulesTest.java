/*
 * Checks the core rules one at a time against the object graph that the app's Toothpick scope
 * provides, with AppTestSupport.freshServer called before each test. Each test takes its
 * collaborator from the shared injector, drives it directly rather than through a screen, and
 * asserts the stored, parsed or returned values. Two private helpers build the inputs. account
 * fills an Account's summary with a fixed customer, provider and service. failureCode turns the
 * DataProviderException that RestClient throws into its result code, so that the error paths read
 * as numbers.
 */
package coop.nisc.android.flathead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import io.reactivex.subscribers.TestSubscriber;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.database.repository.AccountRepository;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.model.modelcontroller.CustomerRetrievalModelController;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.gadget.HomeGadgetInfo;
import coop.nisc.android.core.pojo.industry.SystemOfRecord;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.pojo.utility.CoopSettings;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.SimpleResponseHandler;
import coop.nisc.android.core.server.consumer.CoopConfigurationConsumer;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.util.UtilInputValidation;
import coop.nisc.android.core.util.UtilPayment;
import coop.nisc.android.core.util.UtilPixel;
import coop.nisc.android.core.util.UtilUri;
import stubs.server.StubServer;

/**
 * The rules the member's jobs rest on, through the classes that the app's start binds in Toothpick: the accounts
 * table, the co-op configuration parse, the service addresses, input validation, RestClient's error paths, the
 * customers' fetch and the pixel conversion.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /**
     * Read from SmartHubToothpick after the server call in start, so every getInstance call in a
     * test resolves in the same scope that the app uses.
     */
    private Injector injector;

    @Before
    public void start() throws Exception {
        // Called before every test, so each test meets the server in whatever state freshServer
        // sets up.
        AppTestSupport.freshServer();
        injector = SmartHubToothpick.getInjector();
    }

    @Test
    public void databaseKeepsTheAccountsTheAppStores() {
        AccountRepository repository = injector.getInstance(AccountRepository.class);

        // The accounts are added in ascending number and amount. 1001 owes 12.50 and has a zero
        // bank draft timestamp; 1002 owes 80.00 and has a non-zero one. Here null is passed for
        // add's second argument and for getAccounts' argument.
        repository.add(Arrays.asList(account(1001L, "12.50", 0L), account(1002L, "80.00", 1_600_000_000_000L)), null);
        List<Account> stored = repository.getAccounts(null);

        assertFalse(repository.isEmpty());
        // Both added rows must come back, with no duplicate or dropped account.
        assertEquals(2, stored.size());
        // Largest amount due first; a stored bank draft date marks recurring payment.
        assertEquals(Long.valueOf(1002L), stored.get(0).getSummary().getId().getAcctNbr());
        // compareTo is used rather than equals because BigDecimal.equals also compares scale, so
        // 80.00 read back with another scale would fail equals even though the amount is the same.
        assertEquals(0, new BigDecimal("80.00").compareTo(stored.get(0).getSummary().getTotalAmtDue()));
        assertTrue(stored.get(0).getSummary().getRecurringPaymentMethod() != null);
        assertTrue(stored.get(1).getSummary().getRecurringPaymentMethod() == null);

        // Both accounts were built with printed bills on. After the bulk switch, the accounts are
        // read again from the repository and the first one must report the printed bill as off.
        repository.turnPrintedBillOffForEveryAccount();
        assertFalse(repository.getAccounts(null).get(0).getSummary().isPrintedBillOn());
    }

    @Test
    public void coopConfigurationFromTheServerParses() throws Exception {
        JsonObject seed;
        // The stub server's seed file is loaded from the classpath next to StubServer and parsed
        // as UTF-8 with Gson. try-with-resources closes the reader even when parsing throws.
        try (InputStreamReader in = new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"), "UTF-8")) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        // Only the seed's configuration member is passed on, serialized back to a JSON string,
        // because the consumer parses text rather than a Gson tree.
        CoopConfiguration configuration = injector.getInstance(CoopConfigurationConsumer.class)
                .getCoopConfiguration(seed.get("configuration").toString());

        assertEquals("flatheadelectric", configuration.getDomain());
        assertTrue(configuration.isWeatherEnabled());
        CoopSettings settings = configuration.getSettings();
        // "A,D,M,V" turns on each card; the outage descriptions are a JSON array inside a string.
        assertTrue(settings.getAcceptAmexCreditCard() && settings.getAcceptVisaCreditCard());
        // These numbers and lists come straight from the seed's configuration, so changing the
        // seed means changing these expectations too.
        assertEquals(60, settings.getMaxDaysAdvanceSchedule());
        assertEquals(Arrays.asList("E"), settings.getServicesToDisplayForUsage());
        assertEquals(4, settings.getOutageDescriptions().size());
        // The usage history limit is only required to be positive; its exact value is left free.
        assertTrue(settings.getUsageHistoryLimit() > 0);
        // Gadgets become one flat list, custom and internal-link gadgets included.
        List<HomeGadgetInfo> gadgets = configuration.getGadgets();
        // anyMatch keeps these checks independent of the order in which the gadgets are flattened.
        assertTrue(gadgets.stream().anyMatch(g -> "Energy tips".equals(g.getTitle())));
        assertTrue(gadgets.stream().anyMatch(g -> "PAY_BY_CASH".equals(g.getInternalLinkDestination())));
    }

    @Test
    public void addressesFollowTheSelectedCoopAndCloud() {
        ServiceProviderContext context = injector.getInstance(ServiceProviderContext.class);
        // Selecting a co-op by domain puts that domain into the host of both the service and
        // non-service addresses, while the configuration address keeps its own fixed host.
        context.setCurrent("flatheadelectric");

        assertEquals("https://flatheadelectric.prod-portal.example/services", UtilUri.getBaseUri(injector).toString());
        assertEquals("https://flatheadelectric.prod-portal.example", UtilUri.getBaseNonServiceUri(injector).toString());
        assertEquals("https://config.prod-portal.example/services", UtilUri.getConfigUrl(injector).toString());

        // Once the negril flag is set, the service address moves to a negril host, and the
        // configuration address does not change.
        context.setNegril(true);
        assertEquals("https://negril.prod-portal.example/services", UtilUri.getBaseUri(injector).toString());
        assertEquals("https://config.prod-portal.example/services", UtilUri.getConfigUrl(injector).toString());
    }

    @Test
    public void validationRules() {
        // A ZIP code passes with five digits, or five digits plus four after a hyphen; four
        // digits, or a two-digit extension, fail.
        assertTrue(UtilInputValidation.validateUsZip("59901") && UtilInputValidation.validateUsZip("59901-1234"));
        assertFalse(UtilInputValidation.validateUsZip("5990") || UtilInputValidation.validateUsZip("59901-12"));
        // isCanadianZip takes a province or state, written either abbreviated in lower case or as
        // a full name, and tells whether it is Canadian; MT is not.
        assertTrue(UtilInputValidation.isCanadianZip("bc") && UtilInputValidation.isCanadianZip("Ontario"));
        assertFalse(UtilInputValidation.isCanadianZip("MT"));
        // A postal code passes with or without its middle space, but the lower-case form is
        // rejected.
        assertTrue(UtilInputValidation.validateCanadianZip("V6B 4Y8") && UtilInputValidation.validateCanadianZip("V6B4Y8"));
        assertFalse(UtilInputValidation.validateCanadianZip("v6b 4y8"));
        // A phone number needs its area code; seven digits alone fail.
        assertTrue(UtilInputValidation.isPhoneNumberValid("(406) 555-0100"));
        assertFalse(UtilInputValidation.isPhoneNumberValid("555-0100"));

        // The second Visa number differs from the accepted one only in its last digit and is
        // rejected, so the check covers more than prefix and length.
        assertTrue(UtilPayment.validateCardNumber("4111111111111111", UtilPayment.VISA));
        assertFalse(UtilPayment.validateCardNumber("4111111111111112", UtilPayment.VISA));
        assertTrue(UtilPayment.validateCardNumber("5555555555554444", UtilPayment.MASTERCARD));
        // The Mastercard type accepts both a 5-series and a 2-series prefix, while a valid Visa
        // number checked as Mastercard fails.
        assertTrue(UtilPayment.validateCardNumber("2221000000000009", UtilPayment.MASTERCARD));
        assertFalse(UtilPayment.validateCardNumber("4111111111111111", UtilPayment.MASTERCARD));
        assertTrue(UtilPayment.validateCardNumber("378282246310005", UtilPayment.AMEX));
        assertTrue(UtilPayment.validateCardNumber("6011111111111117", UtilPayment.DISCOVER));
        // A null number yields false rather than an exception.
        assertFalse(UtilPayment.validateCardNumber(null, UtilPayment.AMEX));
    }

    @Test
    public void restClientErrorPaths() throws Exception {
        ServiceProviderContext context = injector.getInstance(ServiceProviderContext.class);
        // The negril flag is set back to false here, so the base address uses the selected co-op's
        // host.
        context.setCurrent("flatheadelectric");
        context.setNegril(false);
        RestClient client = injector.getInstance(RestClient.class);
        SimpleResponseHandler<String> handler =
                new SimpleResponseHandler<>(String.class, injector.getInstance(Parser.class), "empty", "default");
        String base = UtilUri.getBaseUri(injector).toString();

        // A secured call without a session: 401 flags the member for logout.
        assertEquals(404, failureCode(client, base + "/secured/member/settings/flatheadelectric", handler));
        // The flag is read from the provider preferences with false as its default, so only a
        // write made by the failed call above can make it true.
        assertTrue(injector.getInstance(PreferenceManager.class).getProviderPreferences().getBoolean("shouldLogout", false));
        // Unknown resource, and a server error whose body is kept in the message.
        assertEquals(408, failureCode(client, base + "/no/such/resource", handler));
        // A non-numeric latitude is the input used to make this lookup fail.
        assertEquals(403, failureCode(client, base + "/memberLookup/geoLoc?latitude=north&longitude=0", handler));
        // An empty 2xx body gives the handler's default.
        assertEquals("default", client.post("https://www.google-analytics.com/mp/collect?api_secret=s&measurement_id=m",
                new JsonObject(), handler));
    }

    @Test
    public void customersOfAMemberOfflineComeBackAsAFailureNotAsNone() throws Exception {
        // The member is signed in first, so the failure asserted below follows from having no
        // network rather than from a missing session.
        AppTestSupport.signIn();
        // Robolectric's ConnectivityManager shadow reports no active network once null is set as
        // its active network info.
        shadowOf((ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // test() subscribes at once, and the TestSubscriber records every value and terminal event
        // that the flowable emits.
        TestSubscriber<List<Customer>> customers = injector.getInstance(CustomerRetrievalModelController.class)
                .getFlowable(new CustomerRetrievalModelController.Parameters(true, AppTestSupport.MEMBER)).test();
        // The fetch may end asynchronously, so the test polls until the subscriber has terminated
        // before it inspects the outcome.
        AppTestSupport.waitFor("the customers' fetch to end", customers::isTerminated);
        customers.assertError(DataProviderException.class);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void pixelsBecomeFewerDpsOnADenseScreen() {
        // The xhdpi qualifier gives a density of 2.0, so 100 pixels divided by 2 gives 50 dp.
        assertEquals(50, UtilPixel.convertPixelsToDps(ApplicationProvider.getApplicationContext(), 100));
    }

    /**
     * Returns the result code carried by the DataProviderException that the GET throws. A call
     * that returns normally fails the test, and the return after fail is never reached because
     * fail throws.
     */
    private static int failureCode(RestClient client, String uri, SimpleResponseHandler<String> handler) {
        try {
            client.get(uri, handler);
        } catch (DataProviderException e) {
            return e.getResultCode();
        }
        fail("No failure from " + uri);
        return 0;
    }

    /**
     * Builds an electric account for customer 77 with printed bills on. The amount is parsed from
     * a string so its scale is exact, and the timestamp argument is what lets two accounts differ
     * on recurring payment.
     */
    private static Account account(long number, String amountDue, long bankDraftTimestamp) {
        Account account = new Account();
        account.getSummary().getId().setAcctNbr(number);
        account.getSummary().getId().setCustNbr(77L);
        account.getSummary().getId().setProvider("FEC");
        account.getSummary().getId().setSystemOfRecord(SystemOfRecord.UTILITY);
        // The electric service type is reached through Companion because Account exposes it as a
        // Kotlin companion property.
        account.getSummary().setService(Account.Companion.getSERVICE_TYPE_ELECTRIC());
        account.getSummary().setTotalAmtDue(new BigDecimal(amountDue));
        account.getSummary().setBankDraftTimestamp(bankDraftTimestamp);
        account.getSummary().setPrintedBillOn(true);
        return account;
    }
}
