package com.cydetia.view.feed.model;

/**
 * A feed search history record (FeedService's search history); only its type is used so far.
 */
public class FeedSearchModel {
}
