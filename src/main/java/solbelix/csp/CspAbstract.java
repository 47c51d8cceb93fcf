package solbelix.csp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import solbelix.exception.ArgumentOutOfBoundsException;
import solbelix.exception.CspFileNotInCollectionException;
import solbelix.exception.InvalidArgumentOrderException;
import solbelix.exception.NotACspFileException;

/**
 * A binary csp: the domain size of each variable, the constraints between pairs of variables
 * and the conflicting value pairs of each constraint. This class holds the file handling and
 * the statistics; the subclasses only store the constraints and conflicts.
 *
 * A matrix file starts with the line "csp matrix", then the number of variables, the domain
 * sizes, the n x n constraint matrix (0 or 1) and, for each constraint i < j in order, its
 * d_i x d_j conflict matrix. A list file starts with the line "csp list", then the number of
 * variables, the domain sizes, the number of constraints and, for each constraint, the line
 * "i j k" followed by its k conflicting value pairs "a b".
 */
public abstract class CspAbstract implements Serializable
{

	/**
	 * The first line of a matrix file.
	 */
	public static final String MATRIX_HEADER = "csp matrix";

	/**
	 * The first line of a list file.
	 */
	public static final String LIST_HEADER = "csp list";

	/**
	 * The domain size of each variable.
	 */
	protected int[] domainSizes;

	/**
	 * Counted as constraints are added, not recounted from the storage.
	 */
	private int numberOfConstraints;

	private int numberOfConflicts;

	/**
	 * The sum of d_i * d_j over the constrained pairs, the divisor of the tightness.
	 */
	private long numberOfConstrainedValuePairs;

	/**
	 * Creates an empty csp, to be filled by a load.
	 */
	public CspAbstract()
	{
		this(new int[0]);
	}

	/**
	 * Creates a csp without constraints over variables of the given domain sizes.
	 */
	public CspAbstract(int[] domainSizes)
	{
		// Cloned so that later changes to the caller's array do not reach this csp.
		this.domainSizes = domainSizes.clone();
		initialiseStorage();
	}

	/**
	 * Creates empty storage for the current domain sizes.
	 */
	protected abstract void initialiseStorage();

	/**
	 * Whether v1 < v2 are constrained; the arguments are checked already.
	 */
	protected abstract boolean hasConstraint(int variable1, int variable2);

	/**
	 * Whether the value pair of the constraint v1 < v2 conflicts; the arguments are checked
	 * already and the constraint exists.
	 */
	protected abstract boolean hasConflict(int variable1, int variable2, int value1, int value2);

	/**
	 * Stores a new constraint v1 < v2 without conflicts.
	 */
	protected abstract void storeConstraint(int variable1, int variable2);

	/**
	 * Stores a new conflict of the existing constraint v1 < v2.
	 */
	protected abstract void storeConflict(int variable1, int variable2, int value1, int value2);

	public int getNumberOfVariables()
	{
		return domainSizes.length;
	}

	public int getDomainSize(int variable) throws ArgumentOutOfBoundsException
	{
		checkVariable(variable);
		return domainSizes[variable];
	}

	/**
	 * Sets the domain size of a variable; only before any constraint is added.
	 */
	public void setDomainSize(int variable, int size)
	{
		// No range check here, and the tightness divisor keeps the sizes of constraints added
		// before.
		domainSizes[variable] = size;
	}

	public boolean isConstraint(int variable1, int variable2)
		throws ArgumentOutOfBoundsException, InvalidArgumentOrderException
	{
		// A reversed pair throws; a variable is never constrained with itself.
		checkPair(variable1, variable2);
		return variable1 != variable2 && hasConstraint(variable1, variable2);
	}

	/**
	 * A pair without a constraint has no conflicts.
	 */
	public boolean isConflict(int variable1, int variable2, int value1, int value2)
		throws ArgumentOutOfBoundsException, InvalidArgumentOrderException
	{
		// All arguments are checked before the storage is asked.
		checkPair(variable1, variable2);
		checkValue(variable1, value1);
		checkValue(variable2, value2);
		return variable1 != variable2 && hasConstraint(variable1, variable2)
			&& hasConflict(variable1, variable2, value1, value2);
	}

	/**
	 * Adds the constraint v1 < v2 unless it exists.
	 */
	public void addConstraint(int variable1, int variable2)
	{
		// Arguments are not checked; the storage expects variable1 < variable2. A repeated
		// constraint changes no count.
		if (!hasConstraint(variable1, variable2))
		{
			storeConstraint(variable1, variable2);
			numberOfConstraints++;
			// Uses the sizes at the time of adding, cast to long so that the product cannot
			// overflow. Example: sizes 3 and 4 add 12.
			numberOfConstrainedValuePairs += (long) domainSizes[variable1] * domainSizes[variable2];
		}
	}

	/**
	 * Adds a conflicting value pair to the constraint v1 < v2 unless it is there; the constraint
	 * is added first where it is missing.
	 */
	public void addConflict(int variable1, int variable2, int value1, int value2)
	{
		// A repeated conflict changes no count.
		addConstraint(variable1, variable2);
		if (!hasConflict(variable1, variable2, value1, value2))
		{
			storeConflict(variable1, variable2, value1, value2);
			numberOfConflicts++;
		}
	}

	public int getNumberOfConstraints()
	{
		return numberOfConstraints;
	}

	public int getNumberOfConflicts()
	{
		return numberOfConflicts;
	}

	/**
	 * The constraints divided by the number of pairs of variables.
	 */
	public double getDensity()
	{
		// Example: 5 variables give 10 pairs, so 4 constraints give 0.4. Fewer than 2 variables
		// give 0.
		double pairs = getNumberOfVariables() * (getNumberOfVariables() - 1) / 2.0;
		return pairs == 0 ? 0 : numberOfConstraints / pairs;
	}

	/**
	 * The conflicts divided by the value pairs of all constraints.
	 */
	public double getTightness()
	{
		// Example: one constraint over domains of 3 and 4 values with 6 conflicts gives 0.5. No
		// constraints give 0.
		return numberOfConstrainedValuePairs == 0 ? 0
			: numberOfConflicts / (double) numberOfConstrainedValuePairs;
	}

	/**
	 * True when no constrained pair of the assignment conflicts.
	 */
	public boolean isSolution(int[] assignment)
	{
		// assignment needs one in-range value per variable; this is not checked.
		for (int i = 0; i < domainSizes.length; i++)
		{
			for (int j = i + 1; j < domainSizes.length; j++)
			{
				if (hasConstraint(i, j) && hasConflict(i, j, assignment[i], assignment[j]))
				{
					return false;
				}
			}
		}
		return true;
	}

	private void checkVariable(int variable) throws ArgumentOutOfBoundsException
	{
		if (variable < 0 || variable >= domainSizes.length)
		{
			throw new ArgumentOutOfBoundsException("Variable " + variable + " not in 0.."
				+ (domainSizes.length - 1));
		}
	}

	private void checkPair(int variable1, int variable2)
		throws ArgumentOutOfBoundsException, InvalidArgumentOrderException
	{
		checkVariable(variable1);
		checkVariable(variable2);
		if (variable1 > variable2)
		{
			throw new InvalidArgumentOrderException("Variable " + variable1 + " > " + variable2);
		}
	}

	private void checkValue(int variable, int value) throws ArgumentOutOfBoundsException
	{
		if (value < 0 || value >= domainSizes[variable])
		{
			throw new ArgumentOutOfBoundsException("Value " + value + " of variable " + variable
				+ " not in 0.." + (domainSizes[variable] - 1));
		}
	}

	public void saveMatrix(String fileName) throws IOException
	{
		write(new FileOutputStream(fileName), true);
	}

	public void saveList(String fileName) throws IOException
	{
		write(new FileOutputStream(fileName), false);
	}

	public void saveZipMatrix(String fileName) throws IOException
	{
		write(new GZIPOutputStream(new FileOutputStream(fileName)), true);
	}

	public void saveZipList(String fileName) throws IOException
	{
		write(new GZIPOutputStream(new FileOutputStream(fileName)), false);
	}

	public void saveZipCollectionMatrix(String entryName, String collectionName) throws IOException
	{
		saveZipCollection(entryName, collectionName, true);
	}

	public void saveZipCollectionList(String entryName, String collectionName) throws IOException
	{
		saveZipCollection(entryName, collectionName, false);
	}

	/**
	 * Writes a new zip holding the entries of the existing one, less one of the same name, and
	 * this csp as entryName, then puts it in the collection's place.
	 */
	private void saveZipCollection(String entryName, String collectionName, boolean matrix)
		throws IOException
	{
		File collection = new File(collectionName);
		// The new zip goes to a file beside the collection, which is replaced only once the zip is
		// complete.
		File temporary = new File(collectionName + ".tmp");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(temporary));
		if (collection.exists())
		{
			ZipFile old = new ZipFile(collection);
			for (Enumeration entries = old.entries(); entries.hasMoreElements();)
			{
				ZipEntry entry = (ZipEntry) entries.nextElement();
				// The entry of the same name is left out, so this csp replaces it.
				if (!entry.getName().equals(entryName))
				{
					// Only the name of each entry is carried into the new entry.
					zip.putNextEntry(new ZipEntry(entry.getName()));
					InputStream in = old.getInputStream(entry);
					in.transferTo(zip);
					in.close();
					zip.closeEntry();
				}
			}
			old.close();
		}
		zip.putNextEntry(new ZipEntry(entryName));
		// Flushed, not closed: closing the writer would close the zip before closeEntry.
		PrintWriter out = new PrintWriter(zip);
		write(out, matrix);
		out.flush();
		zip.closeEntry();
		zip.close();
		// Reads as (exists and not deleted) or not renamed. On failure the .tmp file stays behind.
		if (collection.exists() && !collection.delete() || !temporary.renameTo(collection))
		{
			throw new IOException("Cannot replace " + collectionName);
		}
	}

	private void write(OutputStream stream, boolean matrix) throws IOException
	{
		// PrintWriter hides write errors; checkError after close reports them, including those
		// from finishing a gzip stream.
		PrintWriter out = new PrintWriter(stream);
		write(out, matrix);
		out.close();
		if (out.checkError())
		{
			throw new IOException("Error writing csp file");
		}
	}

	private void write(PrintWriter out, boolean matrix)
	{
		int n = domainSizes.length;
		out.println(matrix ? MATRIX_HEADER : LIST_HEADER);
		out.println(n);
		for (int i = 0; i < n; i++)
		{
			// Domain sizes go on one line, separated by single spaces.
			out.print(domainSizes[i] + (i < n - 1 ? " " : ""));
		}
		out.println();
		if (matrix)
		{
			for (int i = 0; i < n; i++)
			{
				for (int j = 0; j < n; j++)
				{
					// The full matrix is written, both halves and a zero diagonal.
					out.print((isPair(i, j) ? "1" : "0") + (j < n - 1 ? " " : ""));
				}
				out.println();
			}
		} else {
			out.println(numberOfConstraints);
		}
		// Constraints go out in i < j order, the order the readers expect.
		for (int i = 0; i < n; i++)
		{
			for (int j = i + 1; j < n; j++)
			{
				if (hasConstraint(i, j))
				{
					writeConstraint(out, i, j, matrix);
				}
			}
		}
	}

	private boolean isPair(int i, int j)
	{
		return i != j && hasConstraint(Math.min(i, j), Math.max(i, j));
	}

	private void writeConstraint(PrintWriter out, int i, int j, boolean matrix)
	{
		if (matrix)
		{
			for (int a = 0; a < domainSizes[i]; a++)
			{
				for (int b = 0; b < domainSizes[j]; b++)
				{
					out.print((hasConflict(i, j, a, b) ? "1" : "0") + (b < domainSizes[j] - 1 ? " " : ""));
				}
				out.println();
			}
		} else {
			// Counted first because k comes before the pairs on the constraint line.
			int conflicts = 0;
			for (int a = 0; a < domainSizes[i]; a++)
			{
				for (int b = 0; b < domainSizes[j]; b++)
				{
					conflicts += hasConflict(i, j, a, b) ? 1 : 0;
				}
			}
			out.println(i + " " + j + " " + conflicts);
			for (int a = 0; a < domainSizes[i]; a++)
			{
				for (int b = 0; b < domainSizes[j]; b++)
				{
					if (hasConflict(i, j, a, b))
					{
						out.println(a + " " + b);
					}
				}
			}
		}
	}

	public void load(String fileName) throws IOException, NotACspFileException
	{
		read(new FileInputStream(fileName), fileName);
	}

	public void loadZip(String fileName) throws IOException, NotACspFileException
	{
		read(new GZIPInputStream(new FileInputStream(fileName)), fileName);
	}

	public void loadZipCollection(String entryName, String collectionName)
		throws IOException, NotACspFileException, CspFileNotInCollectionException
	{
		ZipFile zip = new ZipFile(collectionName);
		try
		{
			// The zip is closed in finally, also when the entry is missing or the read fails.
			ZipEntry entry = zip.getEntry(entryName);
			if (entry == null)
			{
				throw new CspFileNotInCollectionException(entryName + " is not in " + collectionName);
			}
			read(zip.getInputStream(entry), entryName);
		} finally {
			zip.close();
		}
	}

	/**
	 * Replaces this csp with the one read, in either format.
	 */
	private void read(InputStream stream, String name) throws IOException, NotACspFileException
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(stream));
		try
		{
			String header = in.readLine();
			// The header must be the whole first line; the null from an empty stream matches
			// neither header.
			boolean matrix = MATRIX_HEADER.equals(header);
			if (!matrix && !LIST_HEADER.equals(header))
			{
				throw new NotACspFileException(name + " is not a csp file");
			}
			// The rest is read as one stream of tokens, so line breaks do not matter.
			StringBuffer text = new StringBuffer();
			for (String line; (line = in.readLine()) != null;)
			{
				text.append(line).append(' ');
			}
			StringTokenizer tokens = new StringTokenizer(text.toString());
			int n = Integer.parseInt(tokens.nextToken());
			domainSizes = new int[n];
			for (int i = 0; i < n; i++)
			{
				domainSizes[i] = Integer.parseInt(tokens.nextToken());
			}
			// From here on the csp is replaced, so a failure below leaves it partly loaded.
			numberOfConstraints = 0;
			numberOfConflicts = 0;
			numberOfConstrainedValuePairs = 0;
			initialiseStorage();
			if (matrix)
			{
				readMatrix(tokens, n);
			} else {
				readList(tokens);
			}
		} catch (RuntimeException e) {
			// A number missing or malformed, or a value out of range
			throw new NotACspFileException(name + " is not a valid csp file: " + e);
		} finally {
			// Closing the reader also closes the stream passed in.
			in.close();
		}
	}

	private void readMatrix(StringTokenizer tokens, int n)
	{
		for (int i = 0; i < n; i++)
		{
			for (int j = 0; j < n; j++)
			{
				// Only entries above the diagonal make constraints; the others are still read to
				// keep the token position. Any token but "1" reads as 0.
				if (tokens.nextToken().equals("1") && i < j)
				{
					addConstraint(i, j);
				}
			}
		}
		for (int i = 0; i < n; i++)
		{
			for (int j = i + 1; j < n; j++)
			{
				// Conflict matrices follow only for constraints, in i < j order.
				if (hasConstraint(i, j))
				{
					for (int a = 0; a < domainSizes[i]; a++)
					{
						for (int b = 0; b < domainSizes[j]; b++)
						{
							if (tokens.nextToken().equals("1"))
							{
								addConflict(i, j, a, b);
							}
						}
					}
				}
			}
		}
	}

	private void readList(StringTokenizer tokens)
	{
		int constraints = Integer.parseInt(tokens.nextToken());
		for (int c = 0; c < constraints; c++)
		{
			int i = Integer.parseInt(tokens.nextToken());
			int j = Integer.parseInt(tokens.nextToken());
			int conflicts = Integer.parseInt(tokens.nextToken());
			// Added first so that a constraint with no conflicts still exists.
			addConstraint(i, j);
			for (int k = 0; k < conflicts; k++)
			{
				addConflict(i, j, Integer.parseInt(tokens.nextToken()), Integer.parseInt(tokens.nextToken()));
			}
		}
	}

}
