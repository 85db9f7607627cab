/*
 * Stand-in for the postage API that AusPostService calls, which can't be reached here. It answers
 * the app's four paths, each only with an AUTH-KEY header (any key is taken), pricing each parcel
 * from its inputs through the small rate table below, with the suburbs in stubs/suburbs.csv and
 * the countries (code, name, zone) in stubs/countries.csv:
 *   /postage/country.json                        the countries
 *   /postage/parcel/domestic/service.json        the domestic services and their prices
 *   /postage/parcel/domestic/calculate.json      one domestic service's cost and delivery time
 *   /postage/parcel/international/calculate.json one international service's cost
 * Input it can't serve gets status 400 with a JSON error.
 * Alone: java -cp target/test-classes stubs.PostageApi PORT (after mvn test-compile).
 */
package stubs;

import static stubs.PostcodeApi.error;
import static stubs.PostcodeApi.send;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class PostageApi {
    private static final List<String[]> COUNTRIES = PostcodeApi.read("countries.csv");

    private static final List<String> DOMESTIC = Arrays.asList("AUS_PARCEL_REGULAR", "AUS_PARCEL_EXPRESS");
    private static final String[] DOMESTIC_NAMES = {"Parcel Post", "Express Post"};
    /** By distance band: the same state, another state within 1000 km, further. */
    private static final double[] BASE = {8.95, 11.50, 13.95}, PER_KG = {0.90, 1.60, 2.40};
    private static final String[][] DAYS = {{"1-3", "2-4", "3-6"}, {"1", "1-2", "2-3"}};

    private static final List<String> INTERNATIONAL = Arrays.asList("INT_PARCEL_COR_OWN_PACKAGING",
            "INT_PARCEL_EXP_OWN_PACKAGING", "INT_PARCEL_STD_OWN_PACKAGING", "INT_PARCEL_AIR_OWN_PACKAGING");
    private static final String[] INTERNATIONAL_NAMES = {"Courier", "Express", "Standard", "Economy Air"};
    private static final double[] INT_BASE = {60, 38, 18, 14}, INT_PER_KG = {12, 9, 6, 5}, INT_CAP = {20, 20, 20, 2};

    public static void main(String[] args) throws IOException {
        System.out.println("Postage API stand-in on port " + start(Integer.parseInt(args[0])).getAddress().getPort());
    }

    /** Serves on 127.0.0.1 at the given port, or a free one for 0. */
    public static HttpServer start(int port) throws IOException {
        return PostcodeApi.serve(port, PostageApi::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestHeaders().getFirst("AUTH-KEY") == null) {
            send(exchange, 403, error("No AUTH-KEY header"));
            return;
        }
        Map<String, String> query = PostcodeApi.query(exchange);
        String body;
        try {
            switch (exchange.getRequestURI().getPath()) {
                case "/postage/country.json":
                    StringJoiner countries = new StringJoiner(",", "{\"countries\":{\"country\":[", "]}}");
                    for (String[] country : COUNTRIES) {
                        countries.add("{\"code\":\"" + country[0] + "\",\"name\":\"" + country[1] + "\"}");
                    }
                    body = countries.toString();
                    break;
                case "/postage/parcel/domestic/service.json":
                    StringJoiner services = new StringJoiner(",", "{\"services\":{\"service\":[", "]}}");
                    for (int service = 0; service < DOMESTIC.size(); service++) {
                        services.add("{\"code\":\"" + DOMESTIC.get(service) + "\",\"name\":\"" + DOMESTIC_NAMES[service]
                                + "\",\"price\":\"" + money(domesticCost(query, service)) + "\"}");
                    }
                    body = services.toString();
                    break;
                case "/postage/parcel/domestic/calculate.json":
                    int service = known(DOMESTIC, query.get("service_code"));
                    double cost = domesticCost(query, service);
                    body = "{\"postage_result\":{\"service\":\"" + DOMESTIC_NAMES[service] + "\",\"delivery_time\":\"Delivered in "
                            + DAYS[service][band(query)] + " business days\",\"total_cost\":\"" + money(cost) + "\"}}";
                    break;
                case "/postage/parcel/international/calculate.json":
                    int international = known(INTERNATIONAL, query.get("service_code"));
                    body = "{\"postage_result\":{\"service\":\"" + INTERNATIONAL_NAMES[international]
                            + "\",\"total_cost\":\"" + money(internationalCost(query, international)) + "\"}}";
                    break;
                default:
                    send(exchange, 404, error("No such path"));
                    return;
            }
        } catch (IllegalArgumentException e) {
            send(exchange, 400, error(e.getMessage()));
            return;
        }
        send(exchange, 200, body);
    }

    /** The dearer of the real weight and the cubic weight (250 kg a cubic metre), by whole kilograms. */
    private static double domesticCost(Map<String, String> query, int service) {
        double weight = positive(query, "weight");
        if (weight > 22) {
            throw new IllegalArgumentException("Weight over 22 kg");
        }
        double cubic = positive(query, "length") * positive(query, "width") * positive(query, "height") / 4000;
        int band = band(query);
        double cost = BASE[band] + PER_KG[band] * Math.ceil(Math.max(weight, cubic));
        return service == 0 ? cost : cost * 1.4 + 3;
    }

    private static int band(Map<String, String> query) {
        String[] from = suburb(query.get("from_postcode")), to = suburb(query.get("to_postcode"));
        if (from[3].equals(to[3])) {
            return 0;
        }
        double fromLat = Math.toRadians(Double.parseDouble(from[4])), toLat = Math.toRadians(Double.parseDouble(to[4]));
        double east = Math.toRadians(Double.parseDouble(to[5]) - Double.parseDouble(from[5])) * Math.cos((fromLat + toLat) / 2);
        return 6371 * Math.hypot(east, toLat - fromLat) < 1000 ? 1 : 2;
    }

    private static String[] suburb(String postcode) {
        for (String[] suburb : PostcodeApi.SUBURBS) {
            if (suburb[1].equals(postcode)) {
                return suburb;
            }
        }
        throw new IllegalArgumentException("Unknown postcode");
    }

    /** Dearer by a quarter for each zone beyond the first. */
    private static double internationalCost(Map<String, String> query, int service) {
        double weight = positive(query, "weight");
        if (weight > INT_CAP[service]) {
            throw new IllegalArgumentException("Weight over the service's limit");
        }
        for (String[] country : COUNTRIES) {
            if (country[0].equals(query.get("country_code"))) {
                return (INT_BASE[service] + INT_PER_KG[service] * Math.ceil(weight)) * (0.75 + 0.25 * Integer.parseInt(country[2]));
            }
        }
        throw new IllegalArgumentException("Unknown country");
    }

    private static int known(List<String> codes, String code) {
        int index = codes.indexOf(code);
        if (index < 0) {
            throw new IllegalArgumentException("Unknown service");
        }
        return index;
    }

    private static double positive(Map<String, String> query, String name) {
        double value = Double.parseDouble(query.getOrDefault(name, "0"));
        if (!(value > 0)) {
            throw new IllegalArgumentException("No " + name);
        }
        return value;
    }

    private static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }
}
