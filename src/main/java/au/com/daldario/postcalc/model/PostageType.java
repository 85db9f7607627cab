/*
 * Plain holder of one service's code, name and price, all kept as the reply's strings; the price
 * is never parsed as a number.
 */
package au.com.daldario.postcalc.model;

/**
 * A domestic postage service offered for a parcel and route.
 */
public class PostageType {
    private String code;
    private String name;
    private String price;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
