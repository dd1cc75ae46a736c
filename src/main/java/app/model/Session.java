/*
 * Plain data holder with public fields and no constructor, so every field starts null or 0.
 */
package app.model;

public class Session {
    public int id;
    public String token;
    public int count;
    public String createdAt;
    public String owner;
    public String title;
    public String description;
    public int level;
    public String status;
}
