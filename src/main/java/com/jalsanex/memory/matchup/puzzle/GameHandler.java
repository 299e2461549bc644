/*
 * Holds settings shared across screens (category, grid size with its row and column counts, sound
 * flag) and builds the shuffled deck for a round. addImage must run before insertImageInVector,
 * because the category vectors are created there. insertImageInVector picks the current category's
 * vector, shuffles it, takes the first row*col/2 ids, adds each twice and shuffles the result into
 * imageVector. setGridSize also updates row and col, so the deck size follows the chosen grid.
 */
package com.jalsanex.memory.matchup.puzzle;

import android.app.Activity;

import java.util.Collections;
import java.util.Vector;

public class GameHandler {

    /**
     * Defaults match setRowColSize case 1: grid 1 gives 2 by 2, two pairs.
     */
    int gridSize=1;
    int row = 2;
    int col = 2;
    int category = 1;
    boolean sound=true;
    RefrenceWrapper refrenceWrapper;
    /**
     * The deck for the current round holds each chosen id twice in shuffled order. It is cleared
     * and refilled in place, not replaced.
     */
    Vector<Integer> imageVector;
    Activity activity;
    Vector<Integer> candyVector;
    Vector<Integer> fruitVector;
    Vector<Integer> flagesvector;
    Vector<Integer> carVector;
    Vector<Integer> smielyVector;
    Vector<Integer> animalVector;
    Vector<Integer> christmasVector;
    Vector<Integer> mixVector;
    public GameHandler(RefrenceWrapper refrenceWrapper, Activity activity) {
        this.refrenceWrapper=refrenceWrapper;
        imageVector = new Vector<Integer>();
        this.activity = activity;
    }
    public int getCategory() {
        return category;
    }
    public void setCategory(int category) {
        this.category = category;
    }
    public int getGridSize() {
        return gridSize;
    }
    public void setGridSize(int gridSize) {
        this.gridSize = gridSize;
        setRowColSize(gridSize);
    }

    public void playSound(){
        // The click goes through the wrapper's sound manager with index 1 and is skipped when
        // sound is off.
        if(sound)
        refrenceWrapper.getSoundManager().playSound(1);
    }
    /**
     * A category outside 1 to 8 matches no case and leaves the previous deck untouched. With a 4
     * by 5 grid, 20/2 = 10 ids are drawn, giving 20 entries.
     */
    public void insertImageInVector() {
        switch (getCategory()) {
            case 1:
                // Shuffling the source first makes the drawn ids vary between rounds; the shuffle
                // after the loop places the pairs.
                Collections.shuffle(candyVector);
                imageVector.clear();
                int j = 0;
                // Insert positions shift as j advances (after two passes the deck is x0, x1, x1,
                // x0), but each id still appears exactly twice and the final shuffle sets the
                // order.
                for (int i = 0; i < (row * col) / 2; i++) {
                    imageVector.add(j, candyVector.get(i));
                    j++;
                    imageVector.add(j, candyVector.get(i));
                }
                Collections.shuffle(imageVector);
                break;
            case 2:
                Collections.shuffle(fruitVector);
                imageVector.clear();
                j = 0;
                for (int i = 0; i < (row * col) / 2; i++) {
                    imageVector.add(j, fruitVector.get(i));
                    j++;
                    imageVector.add(j, fruitVector.get(i));
                }
                Collections.shuffle(imageVector);
                break;
            case 3:
                Collections.shuffle(flagesvector);
                imageVector.clear();
                j = 0;
                for (int i = 0; i < (row * col) / 2; i++) {
                    imageVector.add(j, flagesvector.get(i));
                    j++;
                    imageVector.add(j, flagesvector.get(i));
                }
                Collections.shuffle(imageVector);
                break;
            case 4:
                Collections.shuffle(carVector);
                imageVector.clear();
                j = 0;
                for (int i = 0; i < (row * col) / 2; i++) {
                    imageVector.add(j, carVector.get(i));
                    j++;
                    imageVector.add(j, carVector.get(i));
                }
                Collections.shuffle(imageVector);
                break;
            case 5:
                Collections.shuffle(smielyVector);
                imageVector.clear();
                j = 0;
                for (int i = 0; i < (row * col) / 2; i++) {
                    imageVector.add(j, smielyVector.get(i));
                    j++;
                    imageVector.add(j, smielyVector.get(i));
                }
                Collections.shuffle(imageVector);
                break;
            case 6:
                Collections.shuffle(animalVector);
                imageVector.clear();
                j = 0;
                for (int i = 0; i < (row * col) / 2; i++) {
                    imageVector.add(j, animalVector.get(i));
                    j++;
                    imageVector.add(j, animalVector.get(i));
                }
                Collections.shuffle(imageVector);
                break;
            case 7:
                Collections.shuffle(christmasVector);
                imageVector.clear();
                j = 0;
                for (int i = 0; i < (row * col) / 2; i++) {
                    imageVector.add(j, christmasVector.get(i));
                    j++;
                    imageVector.add(j, christmasVector.get(i));
                }
                Collections.shuffle(imageVector);
                break;
            case 8:
                Collections.shuffle(mixVector);
                imageVector.clear();
                j = 0;
                for (int i = 0; i < (row * col) / 2; i++) {
                    imageVector.add(j, mixVector.get(i));
                    j++;
                    imageVector.add(j, mixVector.get(i));
                }
                Collections.shuffle(imageVector);
                break;
        }
    }

    /**
     * An unknown gridSize leaves row and col unchanged. Every listed size has an even cell count,
     * so the pairs fill the grid exactly. The largest, 8 by 8, needs 32 pairs, which is every
     * image a category vector holds.
     */
    private void setRowColSize(int gridSize) {
        switch (gridSize) {
            case 1:
                row = 2;
                col = 2;
                break;
            case 2:
                row = 4;
                col = 4;
                break;
            case 3:
                row = 4;
                col = 5;
                break;
            case 4:
                row = 6;
                col = 6;
                break;
            case 5:
                row = 6;
                col = 7;
                break;
            case 6:
                row = 8;
                col = 8;
                break;
        }
    }

    /**
     * All eight vectors are recreated on each call, so calling it again yields 32 entries each
     * instead of appending.
     */
    public void addImage() {
        candyVector = new Vector<Integer>();
        fruitVector = new Vector<Integer>();
        flagesvector = new Vector<Integer>();
        carVector = new Vector<Integer>();
        smielyVector = new Vector<Integer>();
        animalVector = new Vector<>();
        christmasVector = new Vector<>();
        mixVector = new Vector<>();
        for (int i = 1; i <= 32; i++) {
            candyVector.add(chngeStringToDrawable("candy" + i));
            fruitVector.add(chngeStringToDrawable("fruits" + i));
            flagesvector.add(chngeStringToDrawable("flag" + i));
            carVector.add(chngeStringToDrawable("car" + i));
            smielyVector.add(chngeStringToDrawable("smiley" + i));
            animalVector.add(chngeStringToDrawable("animal" + i));
            christmasVector.add(chngeStringToDrawable("chrms" + i));
            // The mix deck takes candy 1–5, fruits 6–9, flags 10–14, cars 15–19, smileys 20–24 and
            // christmas 25–32, with each name using its own loop number. That makes 32 ids and no
            // animal images.
            if (i >=1 && i < 6 ){
                mixVector.add(chngeStringToDrawable("candy" + i));
            }else if(i >=6 && i < 10 ){
                mixVector.add(chngeStringToDrawable("fruits" + i));
            }else if(i >=10 && i < 15 ){
                mixVector.add(chngeStringToDrawable("flag" + i));
            }else if(i >=15 && i < 20 ){
                mixVector.add(chngeStringToDrawable("car" + i));
            }else if(i >=20 && i < 25){
                mixVector.add(chngeStringToDrawable("smiley" + i));
            }else if(i >=25 && i <= 32){
                mixVector.add(chngeStringToDrawable("chrms" + i));
            }
        }
    }
    private int chngeStringToDrawable(String drawableName){
        // getIdentifier returns 0 when no drawable has the name, so a missing image enters its
        // vector as 0.
        return activity.getResources().getIdentifier(drawableName, "drawable", activity.getPackageName());
    }
}
