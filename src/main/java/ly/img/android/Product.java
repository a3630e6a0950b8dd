/*
 * Names the products a license can grant, each tied to its lowercase identifier in license JSON.
 */
package ly.img.android;

public enum Product {
    PESDK("pesdk"), VESDK("vesdk");

    String identifier;

    Product(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Input is lowercased first, so "VESDK" yields VESDK; unknown or null input returns null.
     */
    public static Product fromIdentifier(String identifierString) {
        String identifier = (identifierString != null) ? identifierString.toLowerCase() : null;
        for (Product feature : values()) {
            if (feature.identifier.equals(identifier)) {
                return feature;
            }
        }
        return null;
    }
}
