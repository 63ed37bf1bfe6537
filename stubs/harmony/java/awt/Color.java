// Stand-in for the Android copy of java.awt.Color that the PDF export hands to itext: the JVM's
// own java.awt.Color does the work.
package harmony.java.awt;

public class Color extends java.awt.Color
{
	public static final Color gray = new Color(128, 128, 128);

	public Color(int r, int g, int b)
	{
		super(r, g, b);
	}
}
