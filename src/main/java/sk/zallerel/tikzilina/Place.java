/*
 * Plain record of one map place; description stays null until loaded on demand.
 */
package sk.zallerel.tikzilina;

class Place {

    public long id;
    public String name;
    public String description;
    public double latitude;
    public double longitude;
    public long parentId;
}
