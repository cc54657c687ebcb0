/*
 * Holds a status text and a description text with plain getters and setters; both stay null until
 * set.
 */
package bc.temas.tpp.model;

public class StatusDesModel {

    String status, des;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getStatus() {
        return status;
    }

    public String getDes() {
        return des;
    }
}
