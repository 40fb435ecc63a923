package common;

import api.ApiConfig;

/**
 * Addresses of the app's own web pages, under the API's base URL.
 */
public final class ServiceConfig {
    private ServiceConfig() {
    }

    /** The customer-service page. */
    public static String getServiceUrl() {
        return ApiConfig.baseUrl + "service.html";
    }
}
