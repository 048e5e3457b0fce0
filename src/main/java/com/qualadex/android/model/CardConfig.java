package com.qualadex.android.model;

/**
 * A card's configuration (cards.card_config): where a category or category type card leads.
 */
public class CardConfig {
    public String navigation_destination;
}
