package cn.aldetra.widget.template.ee;

import cn.aldetra.widget.template.entity.SystemConfig;

import java.util.Comparator;

/**
 * Orders entries by listorder, smallest first; equal orders compare as equal.
 */
class ListComparator implements Comparator<SystemConfig> {

	public int compare(SystemConfig lhs, SystemConfig rhs) {
		
		return lhs.getListorder() > rhs.getListorder() ? 1
				: (lhs.getListorder() < rhs.getListorder() ? -1 : 0);
	}
}
