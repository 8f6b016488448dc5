package com.dalralor.tvcostarica.models;

/**
 * One lottery result. The fields are never null: AdapterLottery trims them when it binds a row.
 */
public class Lottery {

    private final String title;
    private final String date;
    private final String resultsText;
    private final String imageUrl;

    /**
     * The strings are kept as given. FragmentHomeSections builds lotteries from optString, and the
     * tests pass an empty image URL.
     */
    public Lottery(String title, String date, String resultsText, String imageUrl) {
        this.title = title;
        this.date = date;
        this.resultsText = resultsText;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getResultsText() {
        return resultsText;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
