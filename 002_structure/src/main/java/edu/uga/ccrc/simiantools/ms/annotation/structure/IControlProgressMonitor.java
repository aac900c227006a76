package edu.uga.ccrc.simiantools.ms.annotation.structure;

/**
 *	IControlProgressMonitor provides an interface for a progress controller to pass 
 *		information to the analysis class for updating a progress bar.
 * 	
 */
public interface IControlProgressMonitor {
	/**
	 * Set the ID of the glycan structure currently analyzed
	 * 
	 * @param _gogId ID of the current glycan structure
	 */
	public void setCurrentGog(String _gogId);

	/**
	 * Set the current annotation index
	 * 
	 * @param _annotationIndex Processed analyte annotation index
	 */
	public void setCurrentIndex(int _annotationIndex);

	/**
	 * Inform the cancellation of a process
	 * 
	 * @return true if aborted
	 */
	public boolean isCanceled();
}
