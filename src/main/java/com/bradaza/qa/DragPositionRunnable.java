/*
 * Runnable that moves the drag view to a frame computed earlier; the first four array entries are
 * passed in order as setFrame's arguments, so the array needs at least four elements.
 */
package com.bradaza.qa;

class DragPositionRunnable implements Runnable {
    final DragImageView.MoveTask dragImage;
    private final Integer[] coordinates;

    DragPositionRunnable(DragImageView.MoveTask dragImage, Integer[] coordinates) {
        this.dragImage = dragImage;
        this.coordinates = coordinates;
    }

    @Override
    public void run() {
        dragImage.dragView.setFrame(coordinates[0], coordinates[1],
                coordinates[2], coordinates[3]);
    }
}
