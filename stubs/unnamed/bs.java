// Adapter that hands the app's image loader calls on to Universal Image Loader 1.9.5: the task order.
package unnamed;

public enum bs {
	FIFO, LIFO
}
