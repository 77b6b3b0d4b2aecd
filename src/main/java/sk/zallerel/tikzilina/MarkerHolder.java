/*
 * Pairs a map marker with the id of its place, so marker clicks can lead back to a Place.
 */
package sk.zallerel.tikzilina;

class MarkerHolder {
    public com.google.android.gms.maps.model.Marker marker;
    public long placeId;

    public MarkerHolder(com.google.android.gms.maps.model.Marker marker, long id) {
        this.marker = marker;
        this.placeId = id;
    }
}
