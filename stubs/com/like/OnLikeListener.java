// Stand-in for LikeButton's OnLikeListener (com.like, not served): told when a LikeButton is tapped
// on or off.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
