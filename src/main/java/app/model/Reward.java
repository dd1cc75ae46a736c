package app.model;

public class Reward {

    public int amount;
    public String label;

    /**
     * Keeps the amount and label exactly as passed.
     */
    public Reward(int n, String s) {
        amount = n;
        label = s;
    }

}
