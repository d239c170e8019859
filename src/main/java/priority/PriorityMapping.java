package priority;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

import com.google.android.datatransport.Priority;

/**
 * Maps the {@link Priority} values to int values and back.
 * 
 */
public abstract class PriorityMapping
{
	/**
	 * Reverse of priorityToValue, filled from it in the static block so the two maps stay
	 * inverses.
	 */
	public static final SparseArray valueToPriority = new SparseArray();
	public static final java.util.HashMap priorityToValue;
	
	static
	{
		priorityToValue = new HashMap<Priority, Integer>();
		priorityToValue.put(Priority.DEFAULT, 0);
		priorityToValue.put(Priority.VERY_LOW, 1);
		priorityToValue.put(Priority.HIGHEST, 2);
		
		for (Priority priority : (Set<Priority>) priorityToValue.keySet())
		{
			// Values must stay distinct; a repeated value would make the later priority overwrite
			// the earlier one here.
			valueToPriority.append((Integer) priorityToValue.get(priority), priority);
		}
	}
	
	/**
	 * Return the int value of the priority.
	 * 
	 * @throws IllegalStateException if the <code>priority</code> is not mapped to an int value
	 */
	public static int toValue(Priority priority)
	{
		Integer value = (Integer) priorityToValue.get(priority);
		
		// Reached only for a null priority or a constant not put in the static block.
		if (value == null)
		{
			throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
		}
		
		return value;
	}
	
	public static Priority fromValue(int value)
	{
		Priority priority = (Priority) valueToPriority.get(value);
		// Unmapped ints such as 3 or -1 throw instead of falling back to a default.
		if (priority == null)
		{
			throw new IllegalArgumentException("Unknown Priority for value " + value);
		}
		else
		{
			return priority;
		}
	}
}
