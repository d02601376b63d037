/*
 * Square grid, 3 by 3 by default, on which the user drags across dots to draw a pattern. In
 * practice mode, touches map to grid cells and are added to path, along with any middle cell
 * jumped over. On release, path is compared with referencePath, recolored and sent to the listener
 * as JSON. Each dot is a PatternCellDrawable rebuilt from the view width and theme images, and
 * StateProvider objects choose the state each dot gets. Outside practice mode, touches are passed
 * to the base class and the reference path is shown.
 */
package com.zenrivel.lock.themes.custom.pattern;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.theme.manager.ThemeManager;
import app.theme.model.PatternThemeStyle;
import app.theme.prefs.ThemePreferences;

import com.google.gson.Gson;
import com.zenrivel.lock.themes.custom.IndicatorCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PatternView extends View
{

	protected int hitRadius;
	
	protected Paint paint;
	
	protected PatternCell touchCell;

	protected PatternCell hoverCell;
	
	protected PatternCellDrawable[][] cellViews;
	
	protected int width;
	
	protected int gridSize;
	
	protected int cellSize;
	
	protected List<PatternCell> referencePath;
	
	protected List<PatternCell> path;
	protected Set<PatternCell> visitedCells;
	
	protected boolean drawingLine;
	
	protected boolean completed;
	
	protected StateProvider defaultStateProvider;

	protected StateProvider practiceStateProvider;

	protected StateProvider normalStateProvider;
	
	protected Handler handler;
	
	protected Vibrator vibrator;
	
	protected boolean vibrateOnTouch;
	
	protected boolean practiceMode = true;
	
	Context context;

	PatternThemeStyle theme;
	
	public PatternView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		width = 100;
		gridSize = 3;
		// Left empty until onSizeChanged builds the grid from the real width.
		cellViews = new PatternCellDrawable[0][0];
		referencePath = Collections.emptyList();
		
		touchCell = new PatternCell(-1, -1);
		hoverCell = new PatternCell(-1, -1);
		
		drawingLine = false;
		completed = false;
		
		defaultStateProvider = new DefaultStateProvider();
		practiceStateProvider = new PracticeStateProvider();
		normalStateProvider = new NormalStateProvider();
		
		handler = new Handler();
		vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

		// Creates path and visitedCells, which touch handling and reset need.
		setPracticeMode(true);
		// Must be set before the first onSizeChanged, since rebuildCells reads the theme's images
		// and line color.
		theme = (PatternThemeStyle) ThemeManager.getInstance(context).getThemeAt(0, 0);
	}
	
	private void selectCell(List<PatternCell> resultPath, PatternCell cell)
	{
		// cellViews is indexed as [column][row], and cell here holds grid indices, not pixels.
		cellViews[cell.x][cell.y].setState(1);
		resultPath.add(cell);
	}
	
	private void rebuildCells()
	{
		cellViews = new PatternCellDrawable[gridSize][gridSize];
		
		// Example: width 300 with gridSize 3 gives cellSize 100, cellWidth 75, hitRadius 37 and
		// offset 50, so the dot centers sit at 50, 150 and 250.
		cellSize = width / gridSize;		
		float cellWidth = (float) (cellSize * 0.75f);
		hitRadius = (int) (cellWidth / 2);
		int offset = cellSize / 2;	
		Resources resources = getThemeResouces();
		
		for(int row = 0; row < gridSize; row++)
		{
			for(int column = 0; column < gridSize; column++)
			{	
				// Theme images are taken row by row; for example, column 2, row 1 gives index 5.
				int index = column + row * gridSize;
				cellViews[column][row] = new PatternCellDrawable(context,resources, cellWidth, new PatternCell(column * cellSize + offset, row * cellSize + offset), true, theme.dotImages[index], theme.activeDotImages[index]);
			}
		}
		
		if (!practiceMode)
			applyStateProvider(referencePath, defaultStateProvider);

		initPaint(cellWidth);
	}
	
	private void finishPattern()
	{
		completed = true;
		// List.equals compares cells in order; a match gets state 3, and anything else gets state
		// 4.
		StateProvider stateProvider = (path.equals(referencePath) ? normalStateProvider : practiceStateProvider);
		applyStateProvider(path, stateProvider);

		if (passwordListener != null)
			passwordListener.onInput(new Gson().toJson(path));
	}

	private Resources getThemeResouces(){
		return context.getResources();

	}
	
	public void reset()
	{
		// States are cleared before the list is emptied; otherwise the dots would stay
		// highlighted.
		clearCellStates(path);
		path.clear();
		visitedCells.clear();
		completed = false;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Outside practice mode, the stored reference path is drawn instead of the user's path.
		List<PatternCell> resultPath = referencePath;
		if (practiceMode) {
			resultPath = path;
		}
		
		
		// Lines between the cells are drawn only when the pattern is set to be visible

		if(ThemePreferences.getInstance(context).isPatternVisibleOnDrawing()){
			Iterator<PatternCell> iterator = new CellIterator(resultPath.iterator());
			if (iterator.hasNext())
			{
				
				PatternCell last = iterator.next();
				
				while (iterator.hasNext())
				{
					PatternCell next = iterator.next();
					canvas.drawLine(last.x - 1, last.y - 1, next.x - 1, next.y - 1, paint);
					last = next;
				}
				
				// The trailing segment follows the finger from the last selected dot.
				if (drawingLine)
					canvas.drawLine(last.x - 1, last.y - 1, touchCell.x, touchCell.y, paint);
			}
		}

		for(int row = 0; row < gridSize; row++)
		{
			for(int column = 0; column < gridSize; column++)
				cellViews[column][row].draw(canvas);
		}
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The width spec is passed for both axes, so the view is square.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
	
	@Override
	protected void onSizeChanged(int width, int height, int oldw, int oldh)
	{
		this.width = width;
		rebuildCells();
		
		if (!practiceMode)
			applyStateProvider(referencePath, defaultStateProvider);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Outside practice mode, drawing input is not taken at all.
		if (!practiceMode)
			return super.onTouchEvent(event);

		switch (event.getAction())
		{
		// There is no break, so DOWN falls through into MOVE and the first touch point can already
		// select a dot.
		case MotionEvent.ACTION_DOWN:
			if (completed)
				reset();
			if(passwordListener != null) {
				passwordListener.onClear();
			}
			drawingLine = true;
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			float y = event.getY();
			
			touchCell.x = (int) x;
			touchCell.y = (int) y;
			
			// Example: with cellSize 100, a touch at (160, 40) maps to cell (1, 0), which is 14
			// pixels from the center (150, 50) and under the 37-pixel hit radius, so it is
			// selected.
			hoverCell.x = touchCell.x / cellSize;
			hoverCell.y = touchCell.y / cellSize;

			// Integer division truncates toward zero, so a touch slightly left of or above the
			// view maps to index 0; the distance check then rejects it.
			if (hoverCell.x >= 0 && hoverCell.x < gridSize && hoverCell.y >= 0 && hoverCell.y < gridSize)
			{
				PatternCellDrawable cell = cellViews[hoverCell.x][hoverCell.y];
				PatternCell cellCenter = cell.getCell();
				
				int distance = (int) Math.sqrt(Math.pow(x - cellCenter.x, 2) + Math.pow(y - cellCenter.y, 2));
				if (distance < hitRadius && !visitedCells.contains(hoverCell))
				{
					if (vibrateOnTouch)
					{
						vibrator.vibrate(35);
					}

					// A copy is passed because hoverCell is reused on every move.
					addCell(new PatternCell(hoverCell));
					
				}
			}

			invalidate();
			return true;
		// The pattern is finished on release however many dots were selected, even none.
		case MotionEvent.ACTION_UP:
			drawingLine = false;
			finishPattern();
			invalidate();
			return true;
		}

		return super.onTouchEvent(event);
	}

	private IndicatorCallback passwordListener;
    
	public void setOnPasswordListener(IndicatorCallback passwordListener)
	{
		this.passwordListener = passwordListener;
	}

	public void setPracticeMode(boolean practiceMode)
	{
		completed = false;
		this.practiceMode = practiceMode;

		if (!practiceMode)
		{
			clearCellStates(path);
			applyStateProvider(referencePath, defaultStateProvider);
		}
		else
		{
			// Fresh collections are created each time practice mode is switched on.
			path = new ArrayList<PatternCell>();
			visitedCells = new HashSet<PatternCell>();
			clearCellStates(referencePath);
		}
	}
	
	public void setTheme(PatternThemeStyle theme) {
    	// Cells are rebuilt only when the theme changes.
    	if(theme != this.theme){
        	this.theme = theme;
        	rebuildCells();
        	invalidate();
        }
	}
	
	private void initPaint(float cellWidth){
		
		int lineColor = getThemeResouces().getColor(theme.getLineColor());
		paint = new Paint();
		paint.setColor(lineColor);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// The line is 5 percent of the dot width; for example, 75 gives 3.75.
		paint.setStrokeWidth((float) (cellWidth * 0.05f));
		
	}
	
	/* Utilities */
	private void clearCellStates(List<PatternCell> path)
	{
		for (PatternCell cell : path)
			cellViews[cell.x][cell.y].setState(0);
	}
	
	private void applyStateProvider(List<PatternCell> path, StateProvider stateProvider)
	{
		for (int i = 0; i < path.size(); i++)
		{
			PatternCell cell = path.get(i);
			PatternCellDrawable d = cellViews[cell.x][cell.y];
			// The providers defined here ignore their arguments and return a fixed state.
			d.setState(stateProvider.getState(d, i, path.size(), cell.x, cell.y, gridSize));
		}
	}
	
	// A cell lying halfway between the last cell and the new one is selected as well
	private void addCell(PatternCell currentCell)
	{

		boolean goodCell = false;
		PatternCell cell = new PatternCell(currentCell);
		
		if (path != null && !path.isEmpty())
		{
			PatternCell last = path.get(path.size() - 1);
			
			// Example: from (0,0), moving to (2,0) also selects (1,0), and moving to (2,2) also
			// selects (1,1); moving to (2,1) adds nothing extra.
			if (Math.abs(currentCell.x - last.x) == 2 && currentCell.y == last.y)
			{
				cell.x = (currentCell.x + last.x) / 2;
				goodCell = true;
			}
			else if (Math.abs(currentCell.y - last.y) == 2 && currentCell.x == last.x)
			{
				cell.y = (currentCell.y + last.y) / 2;
				goodCell = true;
			}
			else if (Math.abs(currentCell.x - last.x) == 2 && Math.abs(currentCell.y - last.y) == 2)
			{
				cell.x = (currentCell.x + last.x) / 2;
				cell.y = (currentCell.y + last.y) / 2;
				goodCell = true;
			}
		}
		
		// The middle cell is added first, so the path keeps drawing order, and it is skipped if it
		// was already visited.
		if (goodCell && !visitedCells.contains(cell))
		{
			selectCell(path, cell);
			visitedCells.add(cell);
		}

		// Added unconditionally, because onTouchEvent has already checked that this cell is
		// unvisited.
		selectCell(path, currentCell);
		visitedCells.add(currentCell);		
	}
	
	public static class NormalStateProvider implements StateProvider
	{
		@Override
		public int getState(PatternCellDrawable cellView, int step, int stepCount, int column, int row, int gridSize)
		{
			return 3;
		}
	}
	
	public static class DefaultStateProvider implements StateProvider
	{
		@Override
		public int getState(PatternCellDrawable cellView, int step, int stepCount, int column, int row, int gridSize)
		{
			return 1;
		}
	}
	
	public static class PracticeStateProvider implements StateProvider
	{
		@Override
		public int getState(PatternCellDrawable cellView, int step, int stepCount, int column, int row, int gridSize)
		{
			return 4;
		}
	}
	
	public void clear() {
		 reset();
		 invalidate();
	}
	
	/**
	 * Turns the grid-index cells of a path into their drawables' pixel centers, so lines can be
	 * drawn.
	 */
	private class CellIterator implements Iterator<PatternCell>
	{
		private Iterator<PatternCell> iterator;
		
		public CellIterator(Iterator<PatternCell> iterator)
		{
			this.iterator = iterator;
		}
		
		@Override
		public boolean hasNext()
		{
			return iterator.hasNext();
		}

		@Override
		public PatternCell next()
		{
			PatternCell cell = iterator.next();
			return cellViews[cell.x][cell.y].getCell();
		}

		@Override
		public void remove()
		{
			throw new UnsupportedOperationException();
		}
	}
	
	/**
	 * Returns the state number handed to PatternCellDrawable.setState for the cell at a given step
	 * of a path.
	 */
	public interface StateProvider
	{
		public int getState(PatternCellDrawable cellView, int step, int stepCount, int column, int row, int gridSize);
	}
}
