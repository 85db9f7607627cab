/*
 * Carries one quote as strings set by the parser. The service can be set but not read back, so
 * only cost and delivery time reach callers.
 */
package au.com.daldario.postcalc.model;

/**
 * A postage quote: the service, its total cost and, for domestic quotes, the delivery time.
 */
public class PostageDetails {
    private String service;
    private String deliveryTime;
    private String totalCost;

    public void setService(String service) {
        this.service = service;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }
}
