package app.model;

public class GameState {

    public int shownScore;
    public String title;
    public int categoryId;
    public int mainPosition;
    public int level;
    public int score;

    /**
     * Every number starts at 0 and title at null.
     */
    public GameState() { }

    /**
     * shownScore is not set here and stays 0.
     */
    public GameState(String title, int categoryId, int mainPosition, int level, int score) {
        this.title = title;
        this.categoryId = categoryId;
        this.mainPosition = mainPosition;
        this.level = level;
        this.score = score;
    }

}
