package cn.lanberen.middlecontroller.entities;

/**
 * A row of the floor/area drawer: a floor header (key only) or an area of that floor.
 */
public class SceneEntity {
    private String id;
    private String key;
    private String name;
    private String place;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
