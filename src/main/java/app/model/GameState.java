package app.model;

public class GameState {

    public int level;
    public String playerName;
    public int score;
    public int coins;
    public int stars;
    public int lives;

    /**
     * Every number starts at 0 and playerName at null.
     */
    public GameState() { }

    /**
     * level is not set here and stays 0.
     */
    public GameState(String playerName, int score, int coins, int stars, int lives) {
        this.playerName = playerName;
        this.score = score;
        this.coins = coins;
        this.stars = stars;
        this.lives = lives;
    }

}
