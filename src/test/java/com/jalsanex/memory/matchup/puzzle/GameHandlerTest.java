/*
 * Checks the face lists that GameHandler builds and the deal it makes from them. It confirms seven
 * categories of 32 distinct, resolvable drawable ids, a mixed list drawn from named ranges, and
 * insertImageInVector dealing each face exactly twice.
 */
package com.jalsanex.memory.matchup.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class GameHandlerTest {

	private GameHandler game;

	@Before
	public void startTheGame() {
		Host.freshGame();
		Robolectric.buildActivity(MainActivity.class).setup();
		game = RefrenceWrapper.refrenceWrapper.getGameHandler();
	}

	private int face(String name) {
		// getIdentifier returns 0 when no drawable has that name.
		return game.activity.getResources().getIdentifier(name, "drawable", game.activity.getPackageName());
	}

	@Test
	public void everyFaceIsItsOwnDrawable() {
		Set<Integer> faces = new HashSet<>();
		for (List<Integer> category : List.of(game.candyVector, game.fruitVector, game.flagesvector,
				game.carVector, game.smielyVector, game.animalVector, game.christmasVector)) {
			assertEquals(32, category.size());
			faces.addAll(category);
		}
		assertEquals(224, faces.size());
		// A 0 in the set would mean a face whose drawable did not resolve.
		assertFalse(faces.contains(0));
	}

	@Test
	public void mixTakesItsFacesFromTheCategoryRanges() {
		String[] names = {"candy", "fruits", "flag", "car", "smiley", "chrms"};
		// Category k uses numbers firstIndex[k] up to firstIndex[k+1] − 1. Candy takes 1 to 5 and
		// fruits 6 to 9, and the final bound 33 closes chrms at 25 to 32, which makes 32 faces in
		// all.
		int[] firstIndex = {1, 6, 10, 15, 20, 25, 33};
		Set<Integer> expected = new HashSet<>();
		for (int k = 0; k < names.length; k++) {
			for (int i = firstIndex[k]; i < firstIndex[k + 1]; i++) {
				expected.add(face(names[k] + i));
			}
		}
		assertEquals(expected, new HashSet<>(game.mixVector));
	}

	@Test
	public void theDealPutsEachFaceTwiceFromTheChosenCategory() {
		List<Vector<Integer>> sources = List.of(game.candyVector, game.fruitVector, game.flagesvector,
				game.carVector, game.smielyVector, game.animalVector, game.christmasVector, game.mixVector);
		for (int category = 1; category <= 8; category++) {
			game.setCategory(category);
			// Grid size 3 deals 20 cards, which is 10 faces laid twice each.
			game.setGridSize(3);
			game.insertImageInVector();
			assertEquals(20, game.imageVector.size());
			Set<Integer> faces = new HashSet<>(game.imageVector);
			assertEquals(10, faces.size());
			for (int face : faces) {
				assertEquals(2, Collections.frequency(game.imageVector, face));
			}
			// Category codes start at 1, so code minus one indexes sources.
			assertTrue(sources.get(category - 1).containsAll(faces));
		}
	}
}
