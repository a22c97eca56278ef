package com.ixmetia.car.adapter;

import android.widget.SectionIndexer;

import java.util.Arrays;

/**
 * Section index of a grouped list: the section titles and the number of rows in each section.
 */
public class LetterIndexAdapter implements SectionIndexer {

	private final String[] sections;
	private final int[] counts;
	private final int[] positions;
	private final int count;

	public LetterIndexAdapter(String[] sections, int[] counts) {
		this.sections = sections;
		this.counts = counts;
		this.positions = new int[counts.length];
		int position = 0;
		for (int i = 0; i < counts.length; i++) {
			positions[i] = position;
			position += counts[i];
		}
		this.count = position;
	}

	@Override
	public String[] getSections() {
		return sections;
	}

	public int[] getCounts() {
		return counts;
	}

	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= sections.length) {
			return -1;
		}
		return positions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= count) {
			return -1;
		}
		int index = Arrays.binarySearch(positions, position);
		if (index < 0) {
			return -index - 2;
		}
		// several empty sections can start at the same position: take the last of them
		while (index + 1 < positions.length && positions[index + 1] == position) {
			index++;
		}
		return index;
	}
}
