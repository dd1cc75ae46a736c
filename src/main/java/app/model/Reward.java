package app.model;

public class Reward {

    public int image;
    public String label;

    /**
     * Keeps the image and label exactly as passed.
     */
    public Reward(int n, String s) {
        image = n;
        label = s;
    }

}
