/*
 * Five ordered rating values, one for each star in ScoreDialog.
 */
package app.rate;

/**
 * 点击星的数目
 */
public enum StarRating {

    ONE_STAR,
    TWO_STAR,
    THREE_STAR,
    FOUR_STAR,
    FIVE_STAR,
}
