/*
 * Holds one solver variable's state: its id, value, strength and flags, plus the ArrayRows that
 * refer to it. The rows are kept in a growable array without duplicates. addRow and removeRow
 * maintain that array, and reset returns the object to its starting state so it can be reused.
 */
package solver;

import androidx.constraintlayout.solver.ArrayRow;

import java.util.Arrays;

/**
 * Ordering uses id alone, by subtraction. Ids 3 and 5 compare as -2, so the lower
 * id sorts first. A fresh or reset variable has id -1.
 */
public final class LinearVariable implements Comparable {

    public boolean inGoal = false;
    public int strength = 0;
    public boolean resolved = false;
    public float value = 0;
    public int id = -1;
    public int pivotIndex = -1;

    public final float[] strengthVector = new float[9];
    public final float[] goalStrengthVector = new float[9];

    /**
     * Starts with room for 16 rows and doubles when full, so the 17th distinct row grows it to 32.
     */
    public ArrayRow[] rows = new ArrayRow[16];
    public int rowCount = 0;

    public int refCount;
    public int type;

    public LinearVariable(int type) {
        this.refCount = 0;
        this.type = type;
    }

    public void addRow(ArrayRow row) {
        // Rows are compared by identity, so adding a row that is already present does nothing.
        for (int i = 0; i < this.rowCount; i++) {
            if (this.rows[i] == row) return;
        }
        if (this.rowCount >= this.rows.length) {
            this.rows = Arrays.copyOf(this.rows, this.rows.length * 2);
        }
        this.rows[this.rowCount++] = row;
    }

    public void removeRow(ArrayRow row) {
        int count = this.rowCount;
        for (int i = 0; i < count; i++) {
            if (this.rows[i] == row) {
                // Later rows shift left one place and keep their order, so removing B from [A, B,
                // C] leaves [A, C]. A row that is not present is ignored.
                while (i < count - 1) {
                    this.rows[i] = this.rows[i + 1];
                    i++;
                }
                this.rowCount--;
                return;
            }
        }
    }

    public void reset() {
        this.type = 5;
        this.strength = 0;
        this.id = -1;
        this.pivotIndex = -1;
        this.value = 0;
        this.resolved = false;
        int count = this.rowCount;
        for (int i = 0; i < count; i++) {
            this.rows[i] = null;
        }
        this.rowCount = 0;
        this.refCount = 0;
        this.inGoal = false;
        Arrays.fill(this.goalStrengthVector, 0f);
    }

    @Override
    public int compareTo(Object o) {
        return id - ((LinearVariable) o).id;
    }

    @Override
    public String toString() {
        return "" + this.id;
    }
}
