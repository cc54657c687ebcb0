/*
 * Realm model for one search history entry: a document and an aju number. The aju number is the
 * primary key, so Realm stores at most one entry per number.
 */
package bc.temas.tpp.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class HistoryRO extends RealmObject {

    private String dokumen;

    @PrimaryKey
    private String noAju;

    public String getDokumen() {
        return dokumen;
    }

    public void setDokumen(String dokumen) {
        this.dokumen = dokumen;
    }

    public String getNoAju() {
        return noAju;
    }

    public void setNoAju(String noAju) {
        this.noAju = noAju;
    }

}
